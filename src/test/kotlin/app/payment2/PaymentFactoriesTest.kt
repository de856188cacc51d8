/*
 * Builds seven generated factories over an in-memory backend, using lambdas as their providers,
 * and checks that each get call builds a new object instead of reusing one.
 */
package app.payment2

import api.ApiClient
import api.InMemoryApiService
import app.payment.FlowSupplier
import app.payment.Handler
import app.payment.Navigator
import bootstrap.BootstrapRepository
import dagger.internal.Factory
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertNotSame
import org.junit.Test
import review.ReviewRepository
import userprofile.UserProfileRepository

class PaymentFactoriesTest {

    @Test
    fun eachGetBuildsANewInstance() {
        val backend = InMemoryApiService()
        val bootstrap = BootstrapRepository(backend)
        val profiles = UserProfileRepository(backend)
        // Some providers call other factories' static provide methods, and anonymous objects fill
        // the dependencies typed as interfaces.
        val factories = listOf<Factory<*>>(
            ConverterFactory.create({ bootstrap }, { profiles }),
            PresenterFactory.create { backend },
            ServiceFactory.create { object : ApiClient {} },
            SessionFactory.create({ backend }, { profiles }, { profiles }),
            SupportFactory.create({ bootstrap }, { RepositoryFactory.provide(bootstrap) }, { Handler {} }),
            ReviewFactory.create({ SessionFactory.provide(backend, profiles, profiles) }, { object : ReviewRepository {} }),
            ViewModelFactory.create({ FlowSupplier { emptyFlow<Any>() } }, { object : Navigator {} }),
        )
        // Two gets on the same factory must return distinct instances, so none of these factories
        // caches its result.
        factories.forEach { assertNotSame(it.get(), it.get()) }
    }
}
