package app.subscription

/** A part of the rider's subscription screen; its rides are models before mapping and rows after. */
sealed class SubscriptionStatus {
    data class Active(val isPaused: Boolean, val isRetrying: Boolean, val rides: List<Any>, val rideSeries: List<Any>) : SubscriptionStatus()
    data class Past(val isPaused: Boolean, val isRetrying: Boolean, val rides: List<Any>) : SubscriptionStatus()
    data class FailedPayments(val payments: List<Any>) : SubscriptionStatus()
}

data class SubscriptionData(val isRefreshing: Boolean, val subscriptions: Set<SubscriptionStatus>)

data class SubscriptionUiModel(val isRefreshing: Boolean, val statuses: Set<SubscriptionStatus>)
