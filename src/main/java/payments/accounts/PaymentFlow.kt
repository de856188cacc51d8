package payments.accounts

import actions.GetUserProfileAction

/**
 * A LogPay payment flow; PaymentFlowFactory builds it.
 */
class PaymentFlow(
    private val sessionSource: SessionSource,
    private val logpay: GetUserProfileAction,
)
