package app.elrevo.format;

import dagger.internal.Factory;

/**
 * Each get() creates a new StateSource; the component keeps one through DoubleCheck.
 */
public final class StateSourceFactory implements Factory<StateSource> {
  @Override
  public StateSource get() {
    return new StateSource();
  }

  public static StateSourceFactory create() {
    return new StateSourceFactory();
  }
}
