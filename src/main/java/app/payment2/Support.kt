package app.payment2

import app.payment.Handler
import bootstrap.BootstrapRepository

/**
 * Built by SupportFactory.
 */
class Support(
    private val bootstrapRepository: BootstrapRepository,
    private val suspendLoader: SuspendLoader<*>,
    private val handler: Handler,
)
