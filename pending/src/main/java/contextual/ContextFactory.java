package contextual;

import android.content.Context;

import gh.e_2;
import gh.i_2;

public final class ContextFactory implements e_2 {
  private final i_2 contextProvider;

  public ContextFactory(i_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(i_2 contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static ContextualHelper newInstance(Context context) {
    return new ContextualHelper(context);
  }

  @Override
  public ContextualHelper get() {
    // Each get() wraps the provider's current Context in a new ContextualHelper.
    return newInstance((Context) contextProvider.get());
  }
}
