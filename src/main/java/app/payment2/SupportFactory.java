/*
 * Creates Support objects from a BootstrapRepository, a SuspendLoader and a Handler, following the
 * Dagger factory shape. An instance keeps one provider per dependency; on each get() it resolves
 * all three in that order and passes them to provide, which constructs a new Support every time.
 * The static create builds the factory from providers, while provide serves callers that already
 * hold the three values.
 */
package app.payment2;

import bootstrap.BootstrapRepository;

import app.payment.Handler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SupportFactory implements Factory<Support> {
  private final Provider<BootstrapRepository> bootstrapRepositoryProvider;

  private final Provider<SuspendLoader> suspendLoaderProvider;

  private final Provider<Handler> handlerProvider;

  public SupportFactory(Provider<BootstrapRepository> bootstrapRepositoryProvider,
      Provider<SuspendLoader> suspendLoaderProvider, Provider<Handler> handlerProvider) {
    this.bootstrapRepositoryProvider = bootstrapRepositoryProvider;
    this.suspendLoaderProvider = suspendLoaderProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Support get() {
    return provide(bootstrapRepositoryProvider.get(), suspendLoaderProvider.get(), handlerProvider.get());
  }

  public static SupportFactory create(Provider<BootstrapRepository> bootstrapRepositoryProvider,
      Provider<SuspendLoader> suspendLoaderProvider, Provider<Handler> handlerProvider) {
    return new SupportFactory(bootstrapRepositoryProvider, suspendLoaderProvider, handlerProvider);
  }

  public static Support provide(BootstrapRepository bootstrapRepository,
      SuspendLoader suspendLoader, Handler handler) {
    return new Support(bootstrapRepository, suspendLoader, handler);
  }
}
