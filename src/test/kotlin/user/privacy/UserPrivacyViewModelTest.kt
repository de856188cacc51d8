/*
 * Checks that the privacy view model shows the backend's consent and changes it only once the
 * backend accepts the change.
 */
package user.privacy

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.ApplicationComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import user.privacy.dagger.UserPrivacyViewModelFactory

@RunWith(RobolectricTestRunner::class)
class UserPrivacyViewModelTest {

    @Test
    fun showsTheBackendsConsentAndSetsIt() {
        val backend = ApplicationComponent.get().apiService
        backend.privacyConsent = false
        val viewModel = ViewModelProvider(ViewModelStore(), UserPrivacyViewModelFactory)[UserPrivacyViewModel::class.java]
        // Runs the work queued on the main looper, so the consent has loaded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.consent.value)

        // The next user call fails as a network error, so this first attempt changes neither side,
        // and the second attempt goes through.
        backend.droppedCalls = 1
        viewModel.setConsent(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.consent.value)
        assertEquals(false, backend.privacyConsent)

        viewModel.setConsent(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.consent.value)
        assertEquals(true, backend.privacyConsent)
    }
}
