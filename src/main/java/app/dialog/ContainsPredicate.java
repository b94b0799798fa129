package app.dialog;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Predicate that tests whether the stored text contains the argument, not the other way round. A
 * non-String argument throws ClassCastException.
 */
public final class ContainsPredicate implements Predicate {
    public final String text;

    public ContainsPredicate(String text) {
        this.text = text;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return this.text.contains((String) obj);
    }

    /**
     * The composition methods delegate to the desugared defaults, since interface defaults aren't
     * inherited here.
     */
    @Override // java.util.function.Predicate
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override // java.util.function.Predicate
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override // java.util.function.Predicate
    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }
}
