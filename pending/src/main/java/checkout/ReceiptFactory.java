package checkout;

import app.payment.FormatMoneyAction;

import gh.e_2;
import gh.i_2;

import scope.Scope;

public final class ReceiptFactory implements e_2 {
  private final i_2 scopeProvider;

  private final i_2 utilityProvider;

  public ReceiptFactory(i_2 scopeProvider, i_2 utilityProvider) {
    this.scopeProvider = scopeProvider;
    this.utilityProvider = utilityProvider;
  }

  public static ReceiptFactory create(i_2 scopeProvider, i_2 utilityProvider) {
    return new ReceiptFactory(scopeProvider, utilityProvider);
  }

  public static ReceiptPresenter newInstance(Scope scope, FormatMoneyAction utilityAction) {
    return new ReceiptPresenter(scope, utilityAction);
  }

  @Override
  public ReceiptPresenter get() {
    // A new ReceiptPresenter on every get(), using the scope and formatter the providers return at
    // that moment.
    return newInstance((Scope) scopeProvider.get(), (FormatMoneyAction) utilityProvider.get());
  }
}
