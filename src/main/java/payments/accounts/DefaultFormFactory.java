/*
 * Dependency-free Dagger factory: create returns one shared factory, and get builds a new Form on
 * each call.
 */
package payments.accounts;

import dagger.internal.Factory;

public final class DefaultFormFactory implements Factory {
  public static DefaultFormFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Form newInstance() {
    return new Form();
  }

  @Override
  public Form get() {
    return newInstance();
  }

  /**
   * The holder class delays creating the shared factory until create first runs; JVM class
   * initialization makes that thread-safe.
   */
  private static abstract class InstanceHolder {
    static final DefaultFormFactory INSTANCE = new DefaultFormFactory();
  }
}
