/*
 * Checks the ride mapping extensions that turn API products, passenger selections, tickets and
 * transit hops into domain models, and selections back into request models. The fixture product
 * has a storage option, an adult and a non-bookable senior passenger type, and a luggage and an
 * unsupported scooter passenger option. Its expected domain form keeps only the bookable and
 * supported entries. A selection is mapped to domain, to API and booking requests, and back again,
 * and the round trip must give the same SelectionGroup.
 */
package app.ride.mapping

import app.ride.booking.BookingSelectionsData
import app.ride.booking.BookingValue
import app.ride.booking.OptionSelection
import app.ride.model.Option
import app.ride.model.PassengerCategory
import app.ride.model.Product
import app.ride.model.RideOption
import app.ride.resources.TransportIcons
import app.theme.ColorResources
import app.transit.TransportType
import com.ioki.lib.api.v1.models.ApiOfferedSolution.Hop
import com.ioki.lib.api.v1.models.ApiOption
import com.ioki.lib.api.v1.models.ApiPassengerSelectionRequest
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiProduct.a_2.BOOLEAN
import com.ioki.lib.api.v1.models.ApiProduct.a_2.INTEGER
import com.ioki.lib.api.v1.models.ApiProduct.a_2.UNSUPPORTED
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.ApiRideResponse.Ticket
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RideMappingTest {

    private val product = ApiProduct(
        "p1",
        options = listOf(ApiProduct.RideOptions("storage", BOOLEAN, ApiProduct.RideOptions.a_2.STORAGE, "Storage")),
        passengerTypes = listOf(
            ApiProduct.PassengerType("adult", ApiProduct.PassengerType.a_2.ADULT, "Adult"),
            ApiProduct.PassengerType("senior", ApiProduct.PassengerType.a_2.DEFAULT, "Senior", bookable = false),
        ),
        passengerOptions = listOf(
            ApiProduct.PassengerOption("luggage", INTEGER, ApiProduct.PassengerOption.a_2.LUGGAGE, "Luggage", infoTitle = "Size", infoText = "Up to 20 kg"),
            ApiProduct.PassengerOption("scooter", UNSUPPORTED, ApiProduct.PassengerOption.a_2.DEFAULT, "Scooter"),
        ),
    )
    private val adult = PassengerCategory("adult", PassengerCategory.PassengerType.ADULT, "Adult", null)
    /**
     * The luggage option's expected domain form, with its info title and text grouped into
     * Option.Info.
     */
    private val luggage = Option.IntegerOption("luggage", Option.Kind.LUGGAGE, "Luggage", null, null, Option.Info("Size", "Up to 20 kg"), null)

    @Test
    fun mapsProductsSelectionsTicketsAndHops() {
        // The senior type and the scooter option are missing from the domain product, and its last
        // flag is false.
        assertEquals(
            Product(listOf(adult), listOf(luggage), listOf(RideOption.BooleanOption("storage", "Storage", RideOption.Kind.STORAGE, null)), false),
            product.toDomainProduct(),
        )

        // The passenger sets a scooter value, but the product's scooter option is unsupported, so
        // the mapped selection keeps only luggage set to 2.
        val passenger = ApiRideResponse.PassengerSelection("adult", listOf(ApiOption("luggage", 2), ApiOption("scooter", true)), "Ann", "Guide")
        // The names from the API selection go into the group's header.
        val selection = SelectionGroup(SelectionGroup.Header("Ann", "Guide"), adult, listOf(luggage.copy(value = 2)))
        assertEquals(listOf(selection), listOf(passenger).toRideSelections(product, hasPrecondition = true))
        assertEquals(ApiPassengerSelectionRequest("adult", listOf(ApiOption("luggage", 2)), "Ann", "Guide"), selection.toApiPassengerSelectionRequest())
        val request = selection.toBookingRequest()
        assertEquals(BookingSelectionsData.BookingSelection("adult", listOf(OptionSelection("luggage", BookingValue.IntValue(2))), "Ann", "Guide"), request)
        // Mapping the booking request back gives the same selection group as before.
        assertEquals(listOf(selection), listOf(request).toBookingRideSelections(product, hasPrecondition = true))

        // The second passenger has no names, and the ticket's second mobile entry is null.
        val ride = ApiRideResponse("r1", "p1", listOf(passenger, ApiRideResponse.PassengerSelection("adult")), ticket = Ticket("qr", "Zone A", listOf(Ticket.MobileTicketData("sig0", "data0"), null), "https://t/1"))
        // Only the first mobile entry becomes a passenger ticket. Its name joins the two names
        // with a space, the data and signature are placed in MobileTicket's order after the
        // ticket's qr value, and the ticket's zone is attached.
        assertEquals(
            RideTicket.Mobile("https://t/1", listOf(RideTicket.Mobile.PassengerTicket("Ann Guide", MobileTicket("qr", "data0", "sig0"), "Zone A"))),
            ride.toRideTicket(),
        )

        val tram = Hop(Hop.a_2.PUBLIC_TRANSPORT, Hop.Line(TransportType.TRAM))
        // A public transport hop ignores the color passed in and uses the tram color and icon for
        // its line's transport type.
        assertEquals(ColorResources.tram to TransportIcons.tram, tram.resolveHopColor(0) to tram.resolveHopIcon())
        val drt = Hop(Hop.a_2.DRT, Hop.Line(TransportType.BUS), Hop.Vehicle(true))
        // A DRT hop with the vehicle flag set returns the passed color unchanged and the special
        // DRT icon, while its transport color is the DRT color.
        assertEquals(7 to TransportIcons.drtSpecial, drt.resolveHopColor(7) to drt.resolveHopIcon())
        assertEquals(ColorResources.drt, drt.resolveTransportColor())
    }

    @Test
    fun anUnknownPassengerTypeDropsItsSelection() {
        // pet is not one of the product's passenger types, so its selection is dropped instead of
        // causing a failure.
        val pet = ApiRideResponse.PassengerSelection("pet", listOf(ApiOption("luggage", 1)))
        assertEquals(emptyList<SelectionGroup>(), listOf(pet).toRideSelections(product, hasPrecondition = true))
    }
}
