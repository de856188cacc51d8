// Stand-in for the backend API client's model of a product (the client is not served): the
// members the app reads, shrunk ones too.
package com.ioki.lib.api.v1.models

data class ApiProduct(
    @get:JvmName("id") val id: String,
    /** The product's time zone id, e.g. "Europe/Berlin"; its rides' times are shown in it. */
    val timezone: String = "UTC",
    val features: Features = Features(),
    /** The options a whole ride can be booked with. */
    val options: List<RideOptions> = emptyList(),
    private val passengerTypes: List<PassengerType> = emptyList(),
    private val passengerOptions: List<PassengerOption> = emptyList(),
    private val settings: Settings = Settings(BackAndForth(false)),
) {
    data class Features(val rebookingEnabled: Boolean = false, val bookingEnabled: Boolean = true)

    fun getId(): String = id

    fun B(): String = timezone

    fun q() = passengerOptions
    fun r() = passengerTypes
    fun u() = options
    fun w() = settings

    /** The kind of value an option takes. */
    enum class a_2 { BOOLEAN, INTEGER, STRING, UNSUPPORTED }

    data class PassengerType(
        private val slug: String,
        private val type: a_2,
        private val name: String,
        private val description: String? = null,
        private val bookable: Boolean = true,
    ) {
        fun a() = bookable
        fun b() = description
        fun c() = name
        fun d() = type
        fun e() = slug

        enum class a_2 { ADULT, CHILD, INFANT, DEFAULT, DEFAULT_ALT }
    }

    data class PassengerOption(
        private val slug: String,
        private val dataType: ApiProduct.a_2,
        private val type: a_2,
        private val name: String,
        private val description: String? = null,
        private val defaultValue: Any? = null,
        private val infoTitle: String? = null,
        private val infoText: String? = null,
        private val bookable: Boolean = true,
    ) {
        fun a() = bookable
        fun b() = dataType
        fun c() = defaultValue
        fun d() = description
        fun e() = infoText
        fun f() = infoTitle
        fun g() = name
        fun h() = type
        fun i() = slug

        enum class a_2 {
            ACCOMPANYING, BAHNCARD, BICYCLE, CHILDSEAT, DOG, GERMAN_RAILWAY, LUGGAGE, NATIONAL_TICKET, PT_TICKET,
            PUSHCHAIR, WALKER, WHEELCHAIR, ID_CARD, DISABLED_PASS, DEFAULT, DEFAULT_ALT,
        }
    }

    data class RideOptions(
        private val slug: String,
        private val dataType: ApiProduct.a_2,
        private val type: a_2,
        private val name: String,
        private val bookable: Boolean = true,
    ) {
        fun a() = bookable
        fun b() = dataType
        fun c() = name
        fun d() = type
        fun e() = slug

        enum class a_2 { BOOK_FOR_OTHERS, STORAGE, DEFAULT, DEFAULT_ALT }
    }

    data class Settings(private val backAndForth: BackAndForth) {
        fun b() = backAndForth
    }

    data class BackAndForth(private val showOffers: Boolean) {
        fun a() = showOffers
    }
}
