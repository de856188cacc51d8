/*
 * Dagger factory for PaymentFlow from a SessionSource and a GetUserProfileAction. get resolves
 * both providers at call time and passes them to newInstance in that order.
 */
package payments.accounts;

import dagger.internal.Factory;
import dagger.internal.Provider;

import actions.GetUserProfileAction;

public final class PaymentFlowFactory implements Factory {
  private final Provider sessionSourceProvider;

  private final Provider logpayProvider;

  public PaymentFlowFactory(Provider sessionSourceProvider, Provider logpayProvider) {
    this.sessionSourceProvider = sessionSourceProvider;
    this.logpayProvider = logpayProvider;
  }

  public static PaymentFlowFactory create(Provider sessionSourceProvider,
      Provider logpayProvider) {
    return new PaymentFlowFactory(sessionSourceProvider, logpayProvider);
  }

  public static PaymentFlow newInstance(SessionSource sessionSource, GetUserProfileAction logpay) {
    return new PaymentFlow(sessionSource, logpay);
  }

  @Override
  public PaymentFlow get() {
    // Each call builds a new PaymentFlow; the field named logpayProvider supplies the
    // GetUserProfileAction.
    return newInstance((SessionSource) sessionSourceProvider.get(), (GetUserProfileAction) logpayProvider.get());
  }
}
