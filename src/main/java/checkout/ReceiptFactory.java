/*
 * Dagger factory that builds a ReceiptPresenter from a Scope provider and a FormatMoneyAction
 * provider. get resolves both on every call and hands them to newInstance.
 */
package checkout;

import app.payment.FormatMoneyAction;

import dagger.internal.Factory;
import dagger.internal.Provider;

import scope.Scope;

public final class ReceiptFactory implements Factory<ReceiptPresenter> {
  private final Provider scopeProvider;

  private final Provider utilityProvider;

  public ReceiptFactory(Provider scopeProvider, Provider utilityProvider) {
    this.scopeProvider = scopeProvider;
    this.utilityProvider = utilityProvider;
  }

  public static ReceiptFactory create(Provider scopeProvider, Provider utilityProvider) {
    return new ReceiptFactory(scopeProvider, utilityProvider);
  }

  public static ReceiptPresenter newInstance(Scope scope, FormatMoneyAction utilityAction) {
    return new ReceiptPresenter(scope, utilityAction);
  }

  @Override
  public ReceiptPresenter get() {
    // The casts are unchecked at compile time, so a provider of the wrong type fails here with a
    // ClassCastException.
    return newInstance((Scope) scopeProvider.get(), (FormatMoneyAction) utilityProvider.get());
  }
}
