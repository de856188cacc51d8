/*
 * Checks that StringProvider reads its primary and secondary labels from the app's string
 * resources, as resolved for the Robolectric application.
 */
package context

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringProviderTest {

    @Test
    fun labelsComeFromResources() {
        val provider = StringProvider(RuntimeEnvironment.getApplication())

        assertEquals("Book a ride", provider.primaryLabel)
        assertEquals("My rides", provider.secondaryLabel)
    }
}
