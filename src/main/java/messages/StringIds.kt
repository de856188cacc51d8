/*
 * Holds the string ids of the generic error text and the rides connection error.
 */
package messages

import app.main.R

object StringIds {
    val genericError = R.string.generic_error_text
    val connectionError = R.string.rides_connection_error
}
