/*
 * Builds the checkout view model from the shared application graph and checks how its header and
 * payment states follow the user-profile query, through a failed call and a profile reloaded for
 * another user.
 */
package app.checkout

import android.os.Looper
import app.di.ApplicationComponent
import app.payment.PaymentComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import queries.UserProfileQuery
import userprofile.UserProfile

@RunWith(RobolectricTestRunner::class)
class CheckoutComponentTest {

    private val graph = ApplicationComponent.get()

    /**
     * Each call builds a new component and view model, with the graph serving as config,
     * repository, analytics and store.
     */
    private fun view() = DaggerCheckoutComponent.builder()
        .setConfig(graph)
        .setRepository(graph)
        .setPaymentComponent(PaymentComponent.create())
        .setAnalytics(graph)
        .setStore(graph)
        .build()
        .view() as CheckoutViewModel

    /**
     * Idling the main looper lets queued work run, so headerState is read after the query has
     * answered.
     */
    private fun answered(view: CheckoutViewModel) = view.also { shadowOf(Looper.getMainLooper()).idle() }.headerState

    @Test
    fun viewShowsTheUsersProfileOnceTheQueryHasAnswered() {
        graph.apiService.droppedCalls = 1
        // One dropped call makes the first view's profile query fail.
        assertTrue(answered(view()) is UserProfileQuery.Failed)

        graph.apiService.userProfile = UserProfile("user-7")
        val view = view()
        // Until the looper idles, the view is still loading.
        assertTrue(view.isLoading)
        assertEquals(UserProfileQuery.Loading, view.headerState)
        assertEquals(UserProfileQuery.Loaded(UserProfile("user-7")), answered(view))
        assertFalse(view.isLoading)
        assertEquals(view.headerState, view.paymentState)

        // Another user signs in: the profile is loaded anew.
        graph.apiService.userProfile = UserProfile("user-8")
        // The repository is invoked to reload the profile before the next view is built, so that
        // view answers with user-8.
        runBlocking { graph.userProfileRepository().invoke() }
        assertEquals(UserProfileQuery.Loaded(UserProfile("user-8")), answered(view()))
    }

    @Test
    fun buildNamesTheFirstMissingPart() {
        val error = runCatching { DaggerCheckoutComponent.builder().build() }.exceptionOrNull()
        // Nothing was set, and the error names the config as the first missing part.
        assertEquals("bootstrap.Config must be set", error?.message)
    }
}
