package app.checkout

import android.content.Context
import android.os.Looper
import api.InMemoryApiService
import app.payment.DefaultPaymentComponent
import bootstrap.BootstrapRepository
import data.Repository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import queries.UserProfileQuery
import stripe.UnpaidStripe
import userprofile.UserProfile
import userprofile.UserProfileRepository

@RunWith(RobolectricTestRunner::class)
class CheckoutComponentTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun viewShowsTheUsersProfileOnceTheQueryHasAnswered() {
        val backend = InMemoryApiService(userProfile = UserProfile("user-7"))
        val view = DaggerCheckoutComponent.builder()
            .setConfig { BootstrapRepository(backend) }
            .setRepository(object : Repository {})
            .setNavigator(DefaultPaymentComponent(context, backend, UnpaidStripe()))
            .setAnalytics { UserProfileRepository(backend) }
            .setStore { context.getSharedPreferences("store", Context.MODE_PRIVATE) }
            .build()
            .view() as CheckoutViewModel

        assertTrue(view.isLoading)
        assertEquals(UserProfileQuery.Loading, view.headerState)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.isLoading)
        assertEquals(UserProfileQuery.Loaded(UserProfile("user-7")), view.headerState)
        assertEquals(view.headerState, view.paymentState)
    }

    @Test
    fun buildNamesTheFirstMissingPart() {
        val error = runCatching { DaggerCheckoutComponent.builder().build() }.exceptionOrNull()
        assertEquals("bootstrap.Config must be set", error?.message)
    }
}
