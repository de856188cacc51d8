/*
 * Checks the ExpressChecker built by SessionFactory, which sends a tracking consent flag for a
 * profile's user and returns a db Outcome. The backend's profile is user 42, and the repository
 * can start from an older profile. With that older profile, the tests show the result after a
 * dropped call and after a conflict.
 */
package app.payment2

import app.di.ApplicationComponent
import db.Outcome
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import userprofile.UserProfile
import userprofile.UserProfileRepository

@RunWith(RobolectricTestRunner::class)
class UserTrackingUpdaterImplTest {

    private val backend = ApplicationComponent.get().apiService.apply { userProfile = UserProfile("42") }

    /**
     * The optional last loaded profile lets a test start from a user id other than the backend's
     * 42.
     */
    private fun updater(lastLoaded: UserProfile? = null): ExpressChecker {
        val profiles = UserProfileRepository(backend, lastLoaded)
        return SessionFactory.create({ backend }, { profiles }, { profiles }).get()
    }

    @Test
    fun consentIsSentForTheProfilesUser() = runBlocking {
        assertEquals(Outcome.Completed, updater()(true))
        assertEquals(mapOf("42" to true), backend.trackingConsents)
    }

    @Test
    fun anIoErrorReloadsTheProfileAndSendsAgain() = runBlocking {
        backend.droppedCalls = 1
        // After the one dropped call, the consent is recorded under 42, the backend's user, and
        // not under the stale 41.
        assertEquals(Outcome.Completed, updater(UserProfile("41"))(false))
        assertEquals(mapOf("42" to false), backend.trackingConsents)
    }

    @Test
    fun aConflictStopsRetrying() = runBlocking {
        // With the stale 41 and no dropped call, nothing is stored and the result is
        // Outcome.ignored().
        assertEquals(Outcome.ignored(), updater(UserProfile("41"))(true))
        assertEquals(emptyMap<String, Boolean>(), backend.trackingConsents)
    }
}
