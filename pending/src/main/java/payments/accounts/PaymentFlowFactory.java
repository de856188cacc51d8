package payments.accounts;

import gh.e_2;
import gh.i_2;

import profile.GetUserProfileAction;

public final class PaymentFlowFactory implements e_2 {
  private final i_2 sessionSourceProvider;

  private final i_2 logpayProvider;

  public PaymentFlowFactory(i_2 sessionSourceProvider, i_2 logpayProvider) {
    this.sessionSourceProvider = sessionSourceProvider;
    this.logpayProvider = logpayProvider;
  }

  public static PaymentFlowFactory create(i_2 sessionSourceProvider,
      i_2 logpayProvider) {
    return new PaymentFlowFactory(sessionSourceProvider, logpayProvider);
  }

  public static PaymentFlow newInstance(SessionSource sessionSource, GetUserProfileAction logpay) {
    return new PaymentFlow(sessionSource, logpay);
  }

  @Override
  public PaymentFlow get() {
    // Both providers are read on every get(), so each PaymentFlow gets their current values; a
    // value of the wrong type throws ClassCastException here.
    return newInstance((SessionSource) sessionSourceProvider.get(), (GetUserProfileAction) logpayProvider.get());
  }
}
