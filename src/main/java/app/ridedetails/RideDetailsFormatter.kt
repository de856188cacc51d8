/*
 * Turns one ride response into an ordered list of detail rows for display. buildRideDetails first
 * loads all products and finds the ride's product, and builds nothing without it. It then joins
 * fixed rows (booking, price, passenger count, tip, note), rows that merge the passengers'
 * selections per key, and rows for the ride's set options. Money goes through formatMoneyAction
 * with estimate fares flagged, and a final fare's payment method is rendered title-only.
 */
package app.ridedetails

import com.ioki.lib.api.v1.models.ApiFareResponse
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.FareSummary
import com.ioki.lib.api.v1.models.fareSummary
import design.RideIcons
import detailitems.RideDetailItem
import detailresources.DetailIcons
import detailresources.TipStrings
import app.payment.FormatMoneyAction
import app.payment.DisplayModeRenderer as FormatPaymentMethodAction
import iconmapping.FareIcons
import money.Money
import outcome.Outcome
import mappers.toPaymentMethod
import products.GetAllProductsAction
import result.Result2
import ridemapping.RideMappingItem
import ridemapping.toPassengerSelections
import app.ride.mapping.toRideOptions
import app.ride.model.RideOption
import rideoptions.PassengerSelection
import app.ride.model.displayValue
import app.ride.model.withValue
import strings.StringIds
import text.Text

internal class RideDetailsFormatter(
    private val getAllProductsAction: @JvmSuppressWildcards GetAllProductsAction,
    private val formatMoneyAction: @JvmSuppressWildcards FormatMoneyAction,
    private val formatPaymentMethodAction: @JvmSuppressWildcards FormatPaymentMethodAction,
) : BuildRideDetailsAction {

    /**
     * A failed product load and a product id missing from the list both end in
     * Outcome.Ignored.result() rather than a failure carrying the cause.
     */
    override suspend fun buildRideDetails(response: ApiRideResponse): Result2<RideDetailsContent> {
        val products = when (val result = getAllProductsAction.execute()) {
            is Result2.Failure -> return Outcome.Ignored.result()
            is Result2.Success -> result.value
        }
        val product = products.find { it.id == response.productId } ?: return Outcome.Ignored.result()

        val selectedSpaces = toPassengerSelections(response.passengers, product, false)
        val rideOptions = product.options.toRideOptions(false)
        val selectedAdditionalProducts = response.options.mapNotNull { option ->
            rideOptions.find { it.slug == option.slug }
        }

        // Row order is fixed here: booking, price, count, tip and note, then one row per
        // passenger-selection key, then option rows. listOfNotNull drops optional rows that came
        // back null; the count row is always present, showing "0" when there are no passengers.
        val content = listOfNotNull(
            createBookingItem(response),
            createPriceItem(response),
            createCountItem(response),
            createTipItem(response),
            createNoteItem(response),
        ) + createPassengerSelectionsItems(selectedSpaces) + createOptionItems(response, product)

        return Result2.Success(RideDetailsContent(content))
    }

    private fun createPassengerSelectionsItems(
        passengerSelectionItems: List<RideMappingItem>,
    ): List<RideDetailItem> {
        // LinkedHashMap keeps keys in first-seen order, and toSet keeps insertion order too, so
        // the outer loop and the resulting rows follow the first appearance of each key.
        val accumulated = LinkedHashMap<String, Pair<PassengerSelection, Any?>>()
        val passengerSelections = passengerSelectionItems.map { it.selections }.flatten()

        for (key in passengerSelections.map { it.key }.toSet()) {
            for (passengerSelection in passengerSelections.filter { it.key == key }) {
                // Each subtype folds differently: PerKey counts occurrences, PerShare sums amounts
                // with a null amount counted as 0, and Named collects labels. Example: three
                // PerKey selections with one key give 1, 2, 3 and show "3"; PerShare amounts 2,
                // null and 1 give 2, 2, 3.
                when (passengerSelection) {
                    is PassengerSelection.PerKey -> accumulate(
                        accumulated,
                        passengerSelection,
                        { 1 },
                        { (it as Int) + 1 },
                    )
                    is PassengerSelection.PerShare -> accumulate(
                        accumulated,
                        passengerSelection,
                        { passengerSelection.amount ?: 0 },
                        { total -> (total as Int?)?.let { it + (passengerSelection.amount ?: 0) } },
                    )
                    is PassengerSelection.Named -> accumulate(
                        accumulated,
                        passengerSelection,
                        { listOf(passengerSelection.labels) },
                        { (it as List<String?>) + listOf(passengerSelection.labels) },
                    )
                }
            }
        }

        return accumulated.map { (_, entry) ->
            val passengerSelection = entry.first
            // Icon and label come from the selection stored for the key; Named values drop nulls
            // and are joined with joinToString's default ", " separator.
            RideDetailItem(
                iconId = FareIcons.forPassengerSelection(passengerSelection.iconKey),
                label = Text.fromString(passengerSelection.label),
                value = Text.fromString(
                    when (passengerSelection) {
                        is PassengerSelection.PerKey -> (entry.second as Int).toString()
                        is PassengerSelection.PerShare -> (entry.second as Int).toString()
                        is PassengerSelection.Named -> (entry.second as List<String?>).filterNotNull().joinToString()
                    },
                ),
            )
        }
    }

    // Starts the running value for a new key, otherwise folds the selection into the existing one.
    private fun accumulate(
        accumulated: MutableMap<String, Pair<PassengerSelection, Any?>>,
        passengerSelection: PassengerSelection,
        start: () -> Any?,
        next: (Any?) -> Any?,
    ) {
        val current = accumulated[passengerSelection.key]
        if (current == null) {
            accumulated[passengerSelection.key] = passengerSelection to start()
            return
        }
        // copy replaces only the running value, so the stored selection stays the first one seen
        // for this key.
        accumulated.replace(passengerSelection.key, current.copy(second = next(current.second)))
    }

    /**
     * Response options whose slug matches no product option are dropped; matched ones take the
     * response's value. Rows are skipped for false booleans, zero integers and null or empty
     * strings.
     */
    private fun createOptionItems(response: ApiRideResponse, product: ApiProduct): List<RideDetailItem> {
        val rideOptions = product.options.toRideOptions(false)
        return response.options
            .mapNotNull { option -> rideOptions.find { it.slug == option.slug }?.withValue(option.value) }
            .filter { optionValue ->
                when (optionValue) {
                    is RideOption.BooleanOption -> optionValue.value != false
                    is RideOption.IntegerOption -> optionValue.value != 0
                    is RideOption.StringOption -> !optionValue.value.isNullOrEmpty()
                }
            }
            .map { optionValue ->
                RideDetailItem(
                    iconId = FareIcons.forOption(optionValue.kind),
                    label = Text.fromString(optionValue.label),
                    value = Text.fromString(optionValue.displayValue().toString()),
                )
            }
    }

    /**
     * A row appears only when both the booking and its number are present.
     */
    private fun createBookingItem(response: ApiRideResponse) = response.booking?.number?.let { id ->
        RideDetailItem(
            iconId = RideIcons.BOOKING,
            label = Text.fromResource(StringIds.BOOKING_ID),
            value = Text.fromString(id),
        )
    }

    /**
     * Blank notes give no row; the note text is the label and the value stays empty.
     */
    private fun createNoteItem(response: ApiRideResponse) = response.note.takeIf { it.isNotBlank() }?.let { note ->
        RideDetailItem(
            iconId = DetailIcons.NOTE,
            label = Text.fromString(note),
            value = Text.Empty,
        )
    }

    private fun createCountItem(response: ApiRideResponse) = RideDetailItem(
        iconId = RideIcons.COUNT,
        label = Text.fromResource(StringIds.COUNT),
        value = Text.fromString(response.passengers.size.toString()),
    )

    /**
     * None gives no row. Label and Unavailable show only text, the latter a fixed estimate string.
     * Estimate shows the formatted amount as the label. Final splits it: payment method title as
     * the label, empty when toPaymentMethod yields null, and the amount as the value.
     */
    private fun createPriceItem(response: ApiRideResponse): RideDetailItem? = when (val value = response.fareSummary()) {
        FareSummary.None -> null
        is FareSummary.Label -> RideDetailItem(
            iconId = RideIcons.PRICE,
            label = Text.fromString(value.value),
            value = Text.Empty
        )
        FareSummary.Unavailable -> RideDetailItem(
            iconId = RideIcons.PRICE,
            label = Text.fromResource(StringIds.ESTIMATE),
            value = Text.Empty
        )
        is FareSummary.Estimate -> RideDetailItem(
            iconId = RideIcons.PRICE,
            label = formatMoneyAction.format(value.amount, value.currency, value.fareType),
            value = Text.Empty
        )
        is FareSummary.Final -> RideDetailItem(
            iconId = RideIcons.PRICE,
            label = value.paymentMethod.toPaymentMethod()?.let { formatPaymentMethodAction.render(it, FormatPaymentMethodAction.DisplayMode.TITLE_ONLY) } ?: Text.Empty,
            value = formatMoneyAction.format(value.amount, value.currency, value.fareType),
        )
    }

    /**
     * Tips go through the single-argument format, so no estimate flag is passed.
     */
    private fun createTipItem(response: ApiRideResponse) = response.tip?.let { tip ->
        RideDetailItem(
            iconId = DetailIcons.TIP,
            label = Text.fromResource(TipStrings.LABEL),
            value = formatMoneyAction.format(Money(tip.money.amount, tip.money.currency)),
        )
    }

    /**
     * Only the ESTIMATE fare type passes true as the second argument of format; every other fare
     * type passes false.
     */
    private fun FormatMoneyAction.format(amount: Int, currency: String, fareType: ApiFareResponse.FareType) =
        format(Money(amount, currency), fareType == ApiFareResponse.FareType.ESTIMATE)
}
