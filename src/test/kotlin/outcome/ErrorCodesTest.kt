/*
 * Checks that ErrorCodes.isUnprocessable accepts an HTTP error with status 422 and rejects one
 * with 409.
 */
package outcome

import api.ApiError
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorCodesTest {

    @Test
    fun onlyA422IsUnprocessable() {
        assertTrue(ErrorCodes.isUnprocessable(ApiError.HttpError.HttpUnknownError(422)))
        assertFalse(ErrorCodes.isUnprocessable(ApiError.HttpError.HttpUnknownError(409)))
    }
}
