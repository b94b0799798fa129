package ec;

/**
 * Two-argument function type named by app.util2.ObjectUtils (its NO_OP_FUNCTION). The library type
 * is not on the classpath and ObjectUtils calls none of its members.
 *
 * @param <T1> the first argument type
 * @param <T2> the second argument type
 */
public interface TwoArgumentFunction<T1, T2> {
}
