/*
 * Dagger factory producing a ContextualHelper from an Android Context provider; the Context is
 * resolved on each get call, not at construction.
 */
package contextual;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextFactory implements Factory<ContextualHelper> {
  private final Provider contextProvider;

  public ContextFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static ContextualHelper newInstance(Context context) {
    return new ContextualHelper(context);
  }

  @Override
  public ContextualHelper get() {
    // Builds a new helper per call.
    return newInstance((Context) contextProvider.get());
  }
}
