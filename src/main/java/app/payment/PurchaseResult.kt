package app.payment

/**
 * How a purchase ended: its [Success.value], a refusal with the backend's messages, or no connection.
 */
sealed class PurchaseResult {
    data class Success(val value: Any) : PurchaseResult()
    data class Failure(val message: String?, val errors: List<String>) : PurchaseResult()
    object ConnectionError : PurchaseResult()
}
