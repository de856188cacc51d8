package products

import bootstrap.BootstrapRepository
import com.ioki.lib.api.v1.models.ApiProduct
import outcome.Outcome
import result.Result2

/** The products the backend offers, as its bootstrap lists them; ignored when it can't be had. */
class GetAllProductsAction(private val bootstrapRepository: BootstrapRepository) {
    suspend fun execute(): Result2<List<ApiProduct>> = when (val bootstrap = bootstrapRepository.getBootstrap()) {
        is BootstrapRepository.Result.Success -> Result2.Success(bootstrap.data.products)
        is BootstrapRepository.Result.Failure -> Outcome.Ignored.result()
    }
}
