/*
 * Creates a Converter from a BootstrapRepository and a GetUserProfileAction, following the Dagger
 * factory pattern. An instance holds providers and resolves both dependencies on every get(),
 * while the static provide method builds a Converter from values already in hand.
 */
package app.payment2;

import bootstrap.BootstrapRepository;

import actions.GetUserProfileAction;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConverterFactory implements Factory<Converter> {
  private final Provider<BootstrapRepository> bootstrapRepositoryProvider;

  private final Provider<GetUserProfileAction> getUserProfileActionProvider;

  public ConverterFactory(Provider<BootstrapRepository> bootstrapRepositoryProvider,
      Provider<GetUserProfileAction> getUserProfileActionProvider) {
    this.bootstrapRepositoryProvider = bootstrapRepositoryProvider;
    this.getUserProfileActionProvider = getUserProfileActionProvider;
  }

  @Override
  public Converter get() {
    // Both providers are queried on each call, so every get() yields a new Converter built from
    // whatever the providers return at that moment.
    return provide(bootstrapRepositoryProvider.get(), getUserProfileActionProvider.get());
  }

  public static ConverterFactory create(Provider<BootstrapRepository> bootstrapRepositoryProvider,
      Provider<GetUserProfileAction> getUserProfileActionProvider) {
    return new ConverterFactory(bootstrapRepositoryProvider, getUserProfileActionProvider);
  }

  public static Converter provide(BootstrapRepository bootstrapRepository,
      GetUserProfileAction getUserProfileAction) {
    return new Converter(bootstrapRepository, getUserProfileAction);
  }
}
