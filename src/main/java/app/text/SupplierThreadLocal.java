package app.text;

import java.util.function.Supplier;

/**
 * {@link ThreadLocal} that initializes each thread-local value from a supplier.
 *
 * @param <T> the thread-local value type
 */
public final class SupplierThreadLocal<T> extends ThreadLocal<T> {

  /** Supplier used to create the thread-local value. */
  public final Supplier<? extends T> factory;

  /**
   * Creates a new thread-local value source.
   *
   * @param factory supplier used to create each thread-local value
   */
  public SupplierThreadLocal(Supplier<? extends T> factory) {
    this.factory = factory;
  }

  @Override
  protected T initialValue() {
    // This is called once per thread, on that thread's first get or after remove. A null factory
    // fails only at that point, not in the constructor.
    return factory.get();
  }
}
