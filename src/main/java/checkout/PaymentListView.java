/*
 * Payment list contract: items, header and empty state as Observables, plus error display.
 */
package checkout;

import io.reactivex.rxjava3.core.Observable;

public interface PaymentListView {
  void showError(String message);

  Observable getItems();

  Observable getHeader();

  Observable getEmptyState();
}
