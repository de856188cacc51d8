package app.payment2

import Ja.BootstrapRepository
import Nd.Result
import app.payment3.RegistrationStep
import db.Outcome

class BootstrapStepsSource(
    private val bootstrapRepository: BootstrapRepository,
) : SuspendLoader<Result<List<RegistrationStep>, Outcome>> {

    override suspend fun invoke(): Result<List<RegistrationStep>, Outcome> {
        // Every load error maps to Outcome.Completed, so the repository's error detail is not
        // passed on.
        return when (val result = bootstrapRepository.load()) {
            is Result.ResultError -> Result.ResultError(Outcome.Completed)
            is Result.ResultSuccess -> {
                // A disabled profile yields an empty step list, not an error.
                val profile = result.value.profile.takeIf { profile -> profile.settings.isEnabled }
                when (val methods = profile?.let { PaymentMethodMapper.mapMethods(it) }) {
                    null -> Result.ResultSuccess(emptyList<RegistrationStep>())
                    else -> Result.ResultSuccess(methods)
                }
            }
        }
    }
}
