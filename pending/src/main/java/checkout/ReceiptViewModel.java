package checkout;

import Uh.o_2;

/**
 * Three display sections, each returned through its own accessor.
 */
public interface ReceiptViewModel {
  o_2 showHeader();

  o_2 showFooter();

  o_2 showTotals();
}
