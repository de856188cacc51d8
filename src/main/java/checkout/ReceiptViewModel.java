/*
 * Receipt contract exposing header, footer and totals as Observables.
 */
package checkout;

import io.reactivex.rxjava3.core.Observable;

public interface ReceiptViewModel {
  Observable showHeader();

  Observable showFooter();

  Observable showTotals();
}
