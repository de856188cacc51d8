package checkout;

import app.payment.FormatMoneyAction;

import scope.Scope;

/**
 * Presents the receipt; ReceiptFactory builds it.
 */
public final class ReceiptPresenter {
  ReceiptPresenter(Scope scope, FormatMoneyAction utilityAction) {
  }
}
