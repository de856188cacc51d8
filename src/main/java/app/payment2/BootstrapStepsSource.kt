/*
 * Loads the bootstrap data and turns it into a list of payment method types; a repository failure
 * becomes an error that carries Outcome.Completed.
 */
package app.payment2

import app.result.Result
import billing.PaymentMethod.PaymentMethodType
import bootstrap.BootstrapRepository
import db.Outcome

class BootstrapStepsSource(
    private val bootstrapRepository: BootstrapRepository,
) : SuspendLoader<Result<List<PaymentMethodType>, Outcome>> {

    override suspend fun invoke(): Result<List<PaymentMethodType>, Outcome> {
        return when (val result = bootstrapRepository.getBootstrap()) {
            is BootstrapRepository.Result.Failure -> Result.ResultError(Outcome.Completed)
            is BootstrapRepository.Result.Success -> {
                // A disabled profile yields an empty method list, not an error.
                val profile = result.data.profile.takeIf { profile -> profile.settings.isEnabled }
                // If the profile was filtered out, the mapper is never called and methods is null,
                // which becomes a successful empty list; for example, isEnabled false gives
                // ResultSuccess([]).
                when (val methods = profile?.let { PaymentMethodMapper.toPaymentMethods(it) }) {
                    null -> Result.ResultSuccess(emptyList<PaymentMethodType>())
                    else -> Result.ResultSuccess(methods)
                }
            }
        }
    }
}
