package checkout;

import Uh.o_2;

import billing.PaymentMethod;

public interface CheckoutView {
  o_2 getTitle();

  void dismiss();

  o_2 getSubtitle();

  /**
   * The only setter here; the rest are accessors plus dismiss().
   */
  void setPaymentMethod(PaymentMethod method);

  o_2 getPrimaryAction();

  o_2 getSecondaryAction();

  o_2 getFooter();
}
