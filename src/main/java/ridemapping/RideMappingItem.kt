package ridemapping

import app.ride.mapping.toRideSelections
import app.ride.model.Option
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiRideResponse
import rideoptions.PassengerSelection

/** One passenger of a ride with what it selected. */
data class RideMappingItem(val selections: List<PassengerSelection>)

/**
 * The passengers whose type [product] books, each with its selected options: a yes/no option
 * counts per passenger, a number adds up, a text names the passenger's entry.
 */
fun toPassengerSelections(
    passengers: List<ApiRideResponse.PassengerSelection>,
    product: ApiProduct,
    hasPrecondition: Boolean,
): List<RideMappingItem> = passengers.toRideSelections(product, hasPrecondition).map { group ->
    RideMappingItem(
        group.options.map { option ->
            when (option) {
                is Option.BooleanOption -> PassengerSelection.PerKey(option.slug, option.kind.name, option.name)
                is Option.IntegerOption -> PassengerSelection.PerShare(option.slug, option.kind.name, option.name, option.value)
                is Option.StringOption -> PassengerSelection.Named(option.slug, option.kind.name, option.name, option.value)
            }
        },
    )
}
