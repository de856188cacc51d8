package app.payment2

import actions.GetUserProfileAction
import bootstrap.BootstrapRepository

/**
 * Built by ConverterFactory.
 */
class Converter(
    private val bootstrapRepository: BootstrapRepository,
    private val getUserProfileAction: GetUserProfileAction,
)
