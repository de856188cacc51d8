package errors

import text.Text

/** An error to show the user. */
sealed class UiError {
    /** A failure the app's own logic reports, for [reason]. */
    data class Domain(val reason: Text) : UiError()
}
