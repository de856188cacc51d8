package contextual;

import android.content.Context;

/**
 * Helps with work that needs a Context; ContextFactory builds it.
 */
public final class ContextualHelper {
  ContextualHelper(Context context) {
  }
}
