/*
 * Checkout screen contract exposing title, subtitle, actions and footer as Observables, plus
 * payment-method setting and dismissal.
 */
package checkout;

import io.reactivex.rxjava3.core.Observable;

import billing.PaymentMethod;

public interface CheckoutView {
  Observable getTitle();

  void dismiss();

  Observable getSubtitle();

  void setPaymentMethod(PaymentMethod method);

  Observable getPrimaryAction();

  Observable getSecondaryAction();

  Observable getFooter();
}
