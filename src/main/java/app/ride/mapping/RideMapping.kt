/*
 * Converts API models into the ride domain types, and converts selection groups back into API
 * requests and booking requests. Passenger categories and options are rebuilt from an ApiProduct
 * and filtered by the hasPrecondition flag. They are then matched by slug against a ride's or a
 * stored booking's selections; unknown slugs are logged and dropped. The hop and transport-type
 * helpers choose color and icon resources, with generic fallbacks for null or unsupported input.
 * Every warning and error checks Logger.isLoggable before building its message.
 */
package app.ride.mapping

import logging.LogLevel
import logging.Logger
import app.ride.booking.BookingRequest
import app.ride.booking.BookingSelectionsData
import app.ride.booking.BookingValue
import app.ride.booking.OptionSelection
import app.ride.model.Option
import app.ride.model.PassengerCategory
import app.ride.model.Product
import app.ride.model.RideOption
import app.ride.model.toApiValue
import app.ride.model.withValue
import app.ride.resources.TransportIcons
import app.ride.resources.VehicleStrings
import app.theme.ColorResources
import app.transit.TransportType
import text.Text
import com.ioki.lib.api.v1.models.ApiOfferedSolution
import com.ioki.lib.api.v1.models.ApiOption
import com.ioki.lib.api.v1.models.ApiPassengerSelectionRequest
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.ApiRideSeriesResponse
import com.ioki.lib.api.v1.models.ApiStationResponse
import com.ioki.lib.api.v1.models.ApiVehicle

/**
 * When g() is DRT, the DRT color is returned regardless of b(). Otherwise the color comes from the
 * TransportType returned by b()?.c(), and a null anywhere on that chain gives the fallback color.
 */
internal fun ApiOfferedSolution.Hop.resolveTransportColor(): Int {
    return if (g() == ApiOfferedSolution.Hop.a_2.DRT) {
        ColorResources.drt
    } else {
        b()?.c()?.toTransportColor() ?: ColorResources.fallback
    }
}

/**
 * Only a PUBLIC_TRANSPORT g() gets a computed color. Every other value returns the caller's
 * defaultColor, DRT included, so the DRT branch of resolveTransportColor is never taken from here.
 */
internal fun ApiOfferedSolution.Hop.resolveHopColor(defaultColor: Int): Int {
    return if (g() == ApiOfferedSolution.Hop.a_2.PUBLIC_TRANSPORT) resolveTransportColor() else defaultColor
}

/**
 * For DRT, h()?.a() must be exactly true to choose the special icon; false or null gives the
 * regular DRT icon. Any other g() uses the transport-type icon, or the generic public transport
 * icon when b() or c() is null.
 */
internal fun ApiOfferedSolution.Hop.resolveHopIcon(): Int {
    return when (g()) {
        ApiOfferedSolution.Hop.a_2.DRT -> if (h()?.a() == true) TransportIcons.drtSpecial else TransportIcons.drt
        else -> b()?.c()?.toTransportIcon() ?: TransportIcons.publicTransport
    }
}

/**
 * Returns null when F() is null. A non-empty ticket.c() list yields a Mobile ticket with one
 * passenger entry per non-null element. A null or empty list yields a Simple ticket holding only
 * ticket.d().
 */
internal fun ApiRideResponse.toRideTicket(): RideTicket? {
    val ticket = F() ?: return null
    val mobileTickets = ticket.c()
    return if (!mobileTickets.isNullOrEmpty()) {
        RideTicket.Mobile(ticket.d(), mobileTickets.toPassengerTickets(ticket.a()!!, s(), ticket.b()))
    } else {
        RideTicket.Simple(ticket.d())
    }
}

/**
 * Each element is paired with the passenger selection at the same index, so passengerSelections
 * needs at least as many entries as this list. Null elements are skipped but still use up their
 * index, so later passengers keep their positions.
 */
private fun List<ApiRideResponse.Ticket.MobileTicketData?>.toPassengerTickets(
    ticketType: String,
    passengerSelections: List<ApiRideResponse.PassengerSelection>,
    ticketDetails: String?,
): List<RideTicket.Mobile.PassengerTicket> = mapIndexedNotNull { index, data ->
    data?.let {
        val selection = passengerSelections[index]
        // Each missing part falls back on its own. For example, a() = "Adult" with a null b() at
        // index 1 gives "Adult 1". Both parts null at index 0 gives "Passenger 0".
        val passengerName = "${selection.a() ?: "Passenger"} ${selection.b() ?: index}"
        RideTicket.Mobile.PassengerTicket(passengerName, MobileTicket(ticketType, it.b(), it.a()), ticketDetails)
    }
}

/**
 * When a() is true, h() is passed as the argument of the special-vehicle string resource;
 * otherwise h() is shown as plain text.
 */
internal fun ApiVehicle.toVehicleModel(): Text {
    return if (a()) {
        Text.fromResource(VehicleStrings.specialVehicleName, h())
    } else {
        Text.fromString(h())
    }
}

/**
 * With hasPrecondition true, only entries whose a() is true are kept; with false, every entry is
 * mapped. Input order is preserved, so callers that use find get the first matching slug in API
 * order.
 */
internal fun List<ApiProduct.PassengerType>.toPassengerCategories(hasPrecondition: Boolean): List<PassengerCategory> {
    return filter { if (hasPrecondition) it.a() else true }.map { it.toPassengerCategory() }
}

private fun ApiProduct.PassengerType.toPassengerCategory(): PassengerCategory = PassengerCategory(
    e(),
    d().toPassengerType(),
    c(),
    b(),
)

/**
 * DEFAULT and DEFAULT_ALT both collapse to FALLBACK. The when is exhaustive over the enum, so a
 * new API constant must be mapped here before this compiles.
 */
private fun ApiProduct.PassengerType.a_2.toPassengerType(): PassengerCategory.PassengerType = when (this) {
    ApiProduct.PassengerType.a_2.ADULT -> PassengerCategory.PassengerType.ADULT
    ApiProduct.PassengerType.a_2.CHILD -> PassengerCategory.PassengerType.CHILD
    ApiProduct.PassengerType.a_2.INFANT -> PassengerCategory.PassengerType.INFANT
    ApiProduct.PassengerType.a_2.DEFAULT -> PassengerCategory.PassengerType.FALLBACK
    ApiProduct.PassengerType.a_2.DEFAULT_ALT -> PassengerCategory.PassengerType.FALLBACK
}

/**
 * All three lists are filtered with hasPrecondition = true, so entries whose a() is false never
 * reach the domain Product.
 */
internal fun ApiProduct.toDomainProduct(): Product = Product(
    passengerCategories = r().toPassengerCategories(hasPrecondition = true),
    options = q().toOptions(hasPrecondition = true),
    rideOptions = u().toRideOptions(hasPrecondition = true),
    showBackAndForthOffers = w().b().a(),
)

/**
 * Filters the same way as toPassengerCategories. Options whose data type is UNSUPPORTED are then
 * dropped because toOption returns null, so the result can be shorter than the filtered list.
 */
internal fun List<ApiProduct.PassengerOption>.toOptions(hasPrecondition: Boolean): List<Option> {
    return filter { if (hasPrecondition) it.a() else true }.mapNotNull { it.toOption() }
}

private fun ApiProduct.PassengerOption.toOption(): Option? {
    // Info is built only when both f() and e() are non-null; if either is missing, the option
    // carries no info.
    val info = f()?.let { infoTitle -> e()?.let { infoText -> Option.Info(infoTitle, infoText) } }
    return when (b()) {
        // Every option starts with a null value. The ride-selection mappers below attach values
        // later through withValue.
        ApiProduct.a_2.BOOLEAN -> Option.BooleanOption(i(), h().toOptionKind(), g(), d(), c(), info, null)
        ApiProduct.a_2.INTEGER -> Option.IntegerOption(i(), h().toOptionKind(), g(), d(), c(), info, null)
        ApiProduct.a_2.STRING -> Option.StringOption(i(), h().toOptionKind(), g(), d(), c(), info, null)
        ApiProduct.a_2.UNSUPPORTED -> {
            if (Logger.isLoggable(LogLevel.WARN)) {
                Logger.warn(this, "Unsupported DataType from backend for '$this'", null)
            }
            null
        }
    }
}

/**
 * Besides the two DEFAULT constants collapsing to FALLBACK, some names differ between API and
 * domain: GERMAN_RAILWAY becomes DEUTSCHLANDTICKET and PT_TICKET becomes PUBLIC_TRANSPORT_TICKET.
 */
private fun ApiProduct.PassengerOption.a_2.toOptionKind(): Option.Kind = when (this) {
    ApiProduct.PassengerOption.a_2.ACCOMPANYING -> Option.Kind.ACCOMPANYING
    ApiProduct.PassengerOption.a_2.BAHNCARD -> Option.Kind.BAHNCARD
    ApiProduct.PassengerOption.a_2.BICYCLE -> Option.Kind.BICYCLE
    ApiProduct.PassengerOption.a_2.CHILDSEAT -> Option.Kind.CHILDSEAT
    ApiProduct.PassengerOption.a_2.DOG -> Option.Kind.DOG
    ApiProduct.PassengerOption.a_2.GERMAN_RAILWAY -> Option.Kind.DEUTSCHLANDTICKET
    ApiProduct.PassengerOption.a_2.LUGGAGE -> Option.Kind.LUGGAGE
    ApiProduct.PassengerOption.a_2.NATIONAL_TICKET -> Option.Kind.NATIONAL_TICKET
    ApiProduct.PassengerOption.a_2.PT_TICKET -> Option.Kind.PUBLIC_TRANSPORT_TICKET
    ApiProduct.PassengerOption.a_2.PUSHCHAIR -> Option.Kind.PUSHCHAIR
    ApiProduct.PassengerOption.a_2.WALKER -> Option.Kind.WALKER
    ApiProduct.PassengerOption.a_2.WHEELCHAIR -> Option.Kind.WHEELCHAIR
    ApiProduct.PassengerOption.a_2.ID_CARD -> Option.Kind.ID_CARD
    ApiProduct.PassengerOption.a_2.DISABLED_PASS -> Option.Kind.DISABLED_PASS
    ApiProduct.PassengerOption.a_2.DEFAULT -> Option.Kind.FALLBACK
    ApiProduct.PassengerOption.a_2.DEFAULT_ALT -> Option.Kind.FALLBACK
}

/**
 * Options whose toApiValue() is null are omitted from the request. Each option that is sent is
 * keyed by its slug.
 */
private fun SelectionGroup.toApiOptions(): List<ApiOption> = options.mapNotNull { option ->
    option.toApiValue()?.let { ApiOption(option.slug, it) }
}

/**
 * Same rule for ride options: a null toApiValue() leaves the option out.
 */
internal fun List<RideOption>.toApiOptions(): List<ApiOption> = mapNotNull { rideOption ->
    rideOption.toApiValue()?.let { ApiOption(rideOption.slug, it) }
}

/**
 * Options with a null value are skipped, and the option subtype picks the BookingValue wrapper.
 * Only Bool, Int and String wrappers are produced here.
 */
private fun SelectionGroup.toBookingOptions(): List<OptionSelection> = options.mapNotNull { option ->
    val bookingValue = when (option) {
        is Option.BooleanOption -> option.value?.let { BookingValue.BoolValue(it) }
        is Option.IntegerOption -> option.value?.let { BookingValue.IntValue(it) }
        is Option.StringOption -> option.value?.let { BookingValue.StringValue(it) }
    }
    bookingValue?.let { OptionSelection(option.slug, it) }
}

/**
 * When header is null, both the label and the description are sent as null.
 */
internal fun SelectionGroup.toApiPassengerSelectionRequest(): ApiPassengerSelectionRequest = ApiPassengerSelectionRequest(
    passengerType.slug,
    toApiOptions(),
    header?.label,
    header?.description,
)

/**
 * Carries the same fields as toApiPassengerSelectionRequest, but the options are typed
 * BookingValue selections rather than API values.
 */
internal fun SelectionGroup.toBookingRequest(): BookingRequest = BookingRequest(
    passengerType.slug,
    toBookingOptions(),
    header?.label,
    header?.description,
)

/**
 * Regional and long-distance trains share one color but have separate icons in toTransportIcon.
 * UNSUPPORTED logs a warning and returns the fallback color.
 */
private fun TransportType.toTransportColor(): Int = when (this) {
    TransportType.BUS -> ColorResources.bus
    TransportType.UNDERGROUND -> ColorResources.underground
    TransportType.TRAIN_SUBURBAN_TRAIN -> ColorResources.suburbanTrain
    TransportType.TRAM -> ColorResources.tram
    TransportType.TRAIN_REGIONAL -> ColorResources.train
    TransportType.TRAIN_LONG_DISTANCE -> ColorResources.train
    TransportType.UNSUPPORTED -> {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(this, "public transport type is unsupported: $name", null)
        }
        ColorResources.fallback
    }
}

/**
 * Unlike toTransportColor, UNSUPPORTED maps to the generic icon without logging.
 */
internal fun TransportType.toTransportIcon(): Int = when (this) {
    TransportType.BUS -> TransportIcons.bus
    TransportType.UNDERGROUND -> TransportIcons.underground
    TransportType.TRAIN_SUBURBAN_TRAIN -> TransportIcons.suburbanTrain
    TransportType.TRAM -> TransportIcons.tram
    TransportType.TRAIN_REGIONAL -> TransportIcons.regionalTrain
    TransportType.TRAIN_LONG_DISTANCE -> TransportIcons.longDistanceTrain
    TransportType.UNSUPPORTED -> TransportIcons.publicTransport
}

internal fun List<TransportType>.toTransportIcons(): IntArray {
    // UNSUPPORTED types are removed, so the array can be shorter than the list; toTransportIcon
    // alone would map them to the generic icon.
    return filter { it != TransportType.UNSUPPORTED }.map { it.toTransportIcon() }.toIntArray()
}

/**
 * For each selection, the passenger category is found by comparing slugs with d(), among the
 * product's categories filtered by hasPrecondition; the first match wins. The category list, and
 * the option list inside the inner loop, are rebuilt from apiProduct on every iteration.
 */
internal fun List<ApiRideResponse.PassengerSelection>.toRideSelections(
    apiProduct: ApiProduct,
    hasPrecondition: Boolean,
): List<SelectionGroup> = mapNotNull { rideSelection ->
    val passengerType: PassengerCategory? =
        apiProduct.r().toPassengerCategories(hasPrecondition)
            .find { it.slug == rideSelection.d() }

    // An unmatched passenger type is logged, and the whole selection is dropped, options included.
    if (passengerType == null) {
        if (Logger.isLoggable(LogLevel.ERROR)) {
            Logger.error(
                this,
                "Product.PassengerTypes doesn't contain a bookable passengerType of this ride '. " +
                    "We going to ignore this passenger for now. But is this a backend issue?" +
                    "passengerSelectionResponse.type: ${rideSelection.d()}",
                null,
            )
        }
        return@mapNotNull null
    }

    val options = rideSelection.c()
        // Options holding false, zero or an empty string are not selected.
        .filter { option ->
            val value = option.b()
            // Example: values false, 0, 0.0 and "" are dropped, while true, 2 and "x" are kept. A
            // null value passes this filter and goes on to withValue.
            value != false && value != 0 && value != 0.0 && value != ""
        }
        .mapNotNull { option ->
            val optionDefinition =
                apiProduct.q().toOptions(hasPrecondition)
                    .find { it.slug == option.a() }

            // An unknown option slug is only logged here. It is dropped on the next step, because
            // the null definition makes the safe call skip withValue.
            if (optionDefinition == null) {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(
                        this,
                        "Product.PassengerOption doesn't contain bookable passengerOption of this ride. " +
                            "We going to ignore this option for now. But is this a backend issue?" +
                            "option.slug: ${option.a()}",
                        null,
                    )
                }
            }
            // The raw value from the response is attached to a copy-style definition taken from
            // the product, so slug, kind and info come from the product, not from the ride.
            optionDefinition?.withValue(option.b())
        }

    val label = rideSelection.a()
    val description = rideSelection.b()

    // A header is created only when both label and description are present; having just one of
    // them gives no header.
    SelectionGroup(
        header = if (label != null && description != null) {
            SelectionGroup.Header(
                label = label,
                description = description,
            )
        } else {
            null
        },
        passengerType = passengerType,
        options = options,
    )
}

/**
 * Uses the same slug matching, logging and header rules as toRideSelections, but reads stored
 * booking selections whose values are already typed BookingValue wrappers.
 */
internal fun List<BookingSelectionsData.BookingSelection>.toBookingRideSelections(
    apiProduct: ApiProduct,
    hasPrecondition: Boolean,
): List<SelectionGroup> = mapNotNull { rideSelection ->
    val passengerType = apiProduct.r().toPassengerCategories(hasPrecondition)
        .find { it.slug == rideSelection.passengerType }

    if (passengerType == null) {
        if (Logger.isLoggable(LogLevel.ERROR)) {
            Logger.error(
                this,
                "Product.PassengerTypes doesn't contain a bookable passengerType of this ride '. " +
                    "We going to ignore this passenger for now. But is this a backend issue?" +
                    "passengerSelectionResponse.type: ${rideSelection.passengerType}",
                null,
            )
        }
        return@mapNotNull null
    }

    // Kept only when the value counts as selected: booleans must be true, numbers non-zero and
    // strings non-empty. Example: IntValue(0) and StringValue("") are dropped, while IntValue(3)
    // is kept.
    val options = rideSelection.options
        .filter { option ->
            when (val value = option.value) {
                is BookingValue.BoolValue -> value.value
                is BookingValue.DoubleValue -> value.value != 0.0
                is BookingValue.IntValue -> value.value != 0
                is BookingValue.StringValue -> value.value.isNotEmpty()
            }
        }
        .mapNotNull { option ->
            val optionDefinition = apiProduct.q().toOptions(hasPrecondition)
                .find { it.slug == option.slug }

            if (optionDefinition == null) {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(
                        this,
                        "Product.PassengerOption doesn't contain bookable passengerOption of this ride. " +
                            "We going to ignore this option for now. But is this a backend issue?" +
                            "option.slug: ${option.slug}",
                        null,
                    )
                }
            }

            // Unwraps the BookingValue so that withValue receives the same kind of plain value as
            // the response path passes in toRideSelections.
            val rawValue: Any = when (val value = option.value) {
                is BookingValue.BoolValue -> value.value
                is BookingValue.DoubleValue -> value.value
                is BookingValue.IntValue -> value.value
                is BookingValue.StringValue -> value.value
            }
            optionDefinition?.withValue(rawValue)
        }

    val label = rideSelection.label
    val description = rideSelection.description

    SelectionGroup(
        header = if (label != null && description != null) {
            SelectionGroup.Header(
                label = label,
                description = description,
            )
        } else {
            null
        },
        passengerType = passengerType,
        options = options,
    )
}

/**
 * Maps each result one to one, keeping order and count.
 */
private fun List<ApiRideSeriesResponse.Result>.toRideSeriesResults(): List<RideSeries.Result> = map { result ->
    RideSeries.Result(
        hop = result.c(),
        startTime = result.f(),
        endTime = result.g(),
        price = result.e(),
        duration = result.d(),
        next = result.b(),
        previous = result.a(),
    )
}

/**
 * Applies the same hasPrecondition filter as the other product lists. Each ride option starts with
 * a null value, and UNSUPPORTED data types are logged and dropped, so the result can be shorter
 * than the filtered list.
 */
internal fun List<ApiProduct.RideOptions>.toRideOptions(hasPrecondition: Boolean): List<RideOption> {
    return filter { if (hasPrecondition) it.a() else true }.mapNotNull { option ->
        when (option.b()) {
            ApiProduct.a_2.BOOLEAN -> RideOption.BooleanOption(
                option.e(),
                option.c(),
                option.d().toRideOptionKind(),
                null,
            )
            ApiProduct.a_2.INTEGER -> RideOption.IntegerOption(
                option.e(),
                option.c(),
                option.d().toRideOptionKind(),
                null,
            )
            ApiProduct.a_2.STRING -> RideOption.StringOption(
                option.e(),
                option.c(),
                option.d().toRideOptionKind(),
                null,
            )
            ApiProduct.a_2.UNSUPPORTED -> {
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.warn(this, "Unsupported DataType from backend for '$option'", null)
                }
                null
            }
        }
    }
}

/**
 * Results go through toRideSeriesResults; every other field is copied unchanged.
 */
internal fun ApiRideSeriesResponse.toRideSeries() = RideSeries(
    origin = d(),
    destination = b(),
    color = a(),
    from = e(),
    to = g(),
    results = f().toRideSeriesResults(),
)

internal fun ApiStationResponse.toStation() = Station(
    slug = g(),
    code = h(),
    name = i(),
    shortName = j(),
    latitude = n(),
    longitude = o(),
    type = k(),
    city = c(),
    region = e(),
    country = d(),
    timezone = f(),
    originUrl = b(),
    rideTypes = m(),
    legalTerms = l(),
    fileId = p(),
)

/**
 * DEFAULT and DEFAULT_ALT both become FALLBACK; every other constant maps to the domain kind of
 * the same name.
 */
private fun ApiProduct.RideOptions.a_2.toRideOptionKind() = when (this) {
    ApiProduct.RideOptions.a_2.BOOK_FOR_OTHERS -> RideOption.Kind.BOOK_FOR_OTHERS
    ApiProduct.RideOptions.a_2.STORAGE -> RideOption.Kind.STORAGE
    ApiProduct.RideOptions.a_2.DEFAULT -> RideOption.Kind.FALLBACK
    ApiProduct.RideOptions.a_2.DEFAULT_ALT -> RideOption.Kind.FALLBACK
}
