package app.payment2

import app.payment.FlowSupplier
import app.payment.Navigator

/**
 * Built by ViewModelFactory.
 */
class PaymentViewModel(
    private val flowSupplier: FlowSupplier,
    private val navigator: Navigator,
)
