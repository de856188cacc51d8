/*
 * Produces a BootstrapStepsSource around a BootstrapRepository in the Dagger factory shape. Each
 * get() asks the provider for the repository and wraps it in a new source; provide does the same
 * for a repository already in hand, and create builds the factory statically.
 */
package app.payment2;

import bootstrap.BootstrapRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RepositoryFactory implements Factory<BootstrapStepsSource> {
  private final Provider<BootstrapRepository> bootstrapRepositoryProvider;

  public RepositoryFactory(Provider<BootstrapRepository> bootstrapRepositoryProvider) {
    this.bootstrapRepositoryProvider = bootstrapRepositoryProvider;
  }

  @Override
  public BootstrapStepsSource get() {
    return provide(bootstrapRepositoryProvider.get());
  }

  public static RepositoryFactory create(
      Provider<BootstrapRepository> bootstrapRepositoryProvider) {
    return new RepositoryFactory(bootstrapRepositoryProvider);
  }

  public static BootstrapStepsSource provide(BootstrapRepository bootstrapRepository) {
    return new BootstrapStepsSource(bootstrapRepository);
  }
}
