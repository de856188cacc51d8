/*
 * An action carrying an optional error text for a failed review.
 */
package app.rating

import text.Text

data class FailureAction(val errorMessage: Text?) : ReviewAction()
