package checkout;

import Uh.o_2;

public interface PaymentListView {
  /**
   * Errors arrive as a message string, separate from the empty state.
   */
  void showError(String message);

  o_2 getItems();

  o_2 getHeader();

  o_2 getEmptyState();
}
