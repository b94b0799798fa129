package util;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.io.Serializable;

/** Utilities for Supplier. */
public final class Suppliers {

  /**
   * Returns a memoizing supplier which caches the instance retrieved during
   * the first call to {@link Supplier#get} and returns that value indefinitely.
   * Suppliers that are already memoizing are returned unchanged.
   *
   * @param supplier - The supplier you want to wrap.
   * @return a memoizing supplier, serializable if the given supplier is.
   */
  public static <T> Supplier<T> memoize(Supplier<T> supplier) {
    // Wrapping an already memoizing supplier again would add a second cache layer, so such
    // suppliers are returned unchanged.
    if ((supplier instanceof ThreadSafeMemoizer) || (supplier instanceof MemoizedSupplier)) return supplier;

    // Serializable suppliers get a memoizer that is itself serializable.
    return (supplier instanceof Serializable)
            ? new MemoizedSupplier<>(supplier)
            : new ThreadSafeMemoizer<>(supplier);
  }

  /**
   * Returns a supplier which always provides {@code instance}.
   *
   * @param instance - The object all suppliers from this method will provide.
   * @param <T> The type of the object.
   * @return A Supplier for the instance supplied.
   */
  public static <T> Supplier<T> ofInstance(T instance) { return new InstanceSupplier<>(instance); }

  /**
   * Instance supplier.
   *
   * @param <T> The type of the object we are supplying.
   */
  private static class InstanceSupplier<T> implements Supplier<T>, Serializable {
    final T instance;

    /**
     * For the supplied instance.
     *
     * @param instance The object to wrap.
     */
    InstanceSupplier(T instance) { this.instance = instance; }

    @Override public boolean equals(Object obj) {
      if (obj instanceof InstanceSupplier) {
        InstanceSupplier<?> that = (InstanceSupplier<?>) obj;
        // Equal exactly when the wrapped instances are equal, consistent with hashCode below.
        return Objects.equal(instance, that.instance);
      }
      return false;
    }

    /**
     * Return the instance.
     *
     * @return The instance being supplied by this supplier.
     */
    @Override public T get() { return instance; }

    @Override public int hashCode() { return Objects.hashCode(instance); }

    @Override public String toString() { return "Suppliers.ofInstance(" + instance + ")";}
  }

  /** @see Suppliers#memoize(Supplier) */
  static class ThreadSafeMemoizer<T> implements Supplier<T> {
    /**
     * Sentinel that marks a computed value. get compares by identity and never calls it.
     */
    private static final Supplier<Void> THROWING_SUPPLIER = () -> throwIllegalState();

    private volatile Supplier<T> delegate;
    private T value;

    ThreadSafeMemoizer(Supplier<T> delegate) { this.delegate = Preconditions.checkNotNull(delegate);}

    /** Always throws; backs the sentinel supplier that marks a computed value.
     *
     * @return Never. An exception is always thrown.
     */
    private static Void throwIllegalState() {
      throw new IllegalStateException();
    }

    @Override public T get() {
      // A 2-field variant of Double Checked Locking.
      if (delegate != THROWING_SUPPLIER) {
        synchronized (this) {
          // The second check under the lock ensures only one thread ever calls the delegate.
          if (delegate != THROWING_SUPPLIER) {
            // If the delegate throws, it is kept, and the next call tries again.
            T t = delegate.get();
            // value must be written before the volatile delegate write. That write publishes value
            // to threads that see the sentinel without locking. A null result is cached like any
            // other value.
            value = t;

            // Release the delegate supplier.
            delegate = (Supplier<T>) (Supplier<?>) THROWING_SUPPLIER;
            return t;
          }
        }
      }
      return Checks.uncheckedCast(value);
    }

    @Override public String toString() {
      // The volatile field is read once, so the check and the printed text come from the same
      // snapshot.
      Object delegate = this.delegate;
      return "Suppliers.memoize("
              + (delegate == THROWING_SUPPLIER ? "<supplier that returned " + value + ">" : delegate)
              + ")";
    }
  }

  /**
   * Objects of this class return and cache the value from another supplier.
   *
   * @param <T> Type of the value being cached and supplied.
   */
  static class MemoizedSupplier<T> implements Supplier<T>, Serializable {
    final Supplier<T> delegate;
    /**
     * Both fields are transient. A deserialized copy starts uninitialized and recomputes its value
     * from the delegate.
     */
    transient volatile boolean initialized;

    // "value" does not need to be volatile; visibility piggy-backs on volatile read of
    // "initialized".
    transient T value;

    /**
     * Creates memoized from the supplied delegate.
     *
     * @param delegate - Another supplier to fetch the value from.
     */
    MemoizedSupplier(Supplier<T> delegate) { this.delegate = Preconditions.checkNotNull(delegate); }

    @Override public T get() {
      // A 2-field variant of Double Checked Locking.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            T t = delegate.get();
            value = t;
            // Set after value so the volatile write publishes it. If the delegate throws, this
            // stays false and a later call retries.
            initialized = true;
            return t;
          }
        }
      }
      return Checks.uncheckedCast(value);
    }

    @Override public String toString() {
      return "Suppliers.memoize("
              + (initialized ? "<supplier that returned " + value + ">" : delegate)
              + ")";
    }
  }
}
