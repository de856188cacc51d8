package errors

/**
 * Why an action could not be done: no connection, a refusal with its [message], or anything else.
 */
sealed class ActionError(val message: String? = null) {
    object Connectivity : ActionError()
    class Failure(message: String?) : ActionError(message)
    object Unexpected : ActionError()
}
