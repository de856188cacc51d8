/*
 * Checks that SessionMapper.toRequest trims whitespace and newlines from the name and email fields
 * and fills the rest of the request with the expected values.
 */
package app.payment2

import account.ContactInfo
import account.RegistrationRequest
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionMapperTest {

    @Test
    fun requestCarriesTheTrimmedDetailsAndTheFixedValues() {
        // The first name, last name and email arrive padded and must come out trimmed.
        val details = RegistrationSubmitter.Details(" Ada ", "Lovelace\n", " ada@example.org", true, false, null)

        assertEquals(
            RegistrationRequest("Ada", "Lovelace", true, null, ContactInfo("ada@example.org", true, false, null), 0),
            SessionMapper.toRequest(details),
        )
    }
}
