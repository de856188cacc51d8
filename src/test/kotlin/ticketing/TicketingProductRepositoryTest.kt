/*
 * Checks that the ticketing repository loads products from every page the backend serves and maps
 * each one into the app's TicketingProduct with its purchase and redemption options. It also
 * checks that products already loaded are kept when a later page fails.
 */
package ticketing

import app.di.ApplicationComponent
import com.ioki.lib.api.v1.models.ApiTicketingProductOption
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataType
import com.ioki.lib.api.v1.models.ApiTicketingProductResponse
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import model.ProductOption.DateOption
import model.ProductOption.EnumOption
import model.ProductOption.OptionContext
import model.TicketingProduct
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
class TicketingProductRepositoryTest {

    /**
     * The clock is fixed in UTC, so any date the repository takes from the time provider is the
     * same day on every run.
     */
    private val timeProvider = TimeProvider(Clock.fixed(Instant.parse("2026-03-01T10:00:00Z"), ZoneOffset.UTC))
    private val zone = ApiTicketingProductOption("zone", "Zone", null, false, DataType.STRING, enum = true,
        enumItems = listOf(ApiTicketingProductOption.EnumItem("a", "Zone A", null, false)))
    private val birthDate = ApiTicketingProductOption("birth_date", "Birthday", "For the discount", true, DataType.STRING,
        ApiTicketingProductOption.DataFormat.DATE)
    private val map = ApiTicketingProductOption("map", "Map", null, true, DataType.OBJECT)
    /**
     * With a page size of 1 and two products, "day" is on page 1 and "week" on page 2, and only
     * page 2 is marked final.
     */
    private val backend = ApplicationComponent.get().apiService.apply {
        pageSize = 1
        ticketingProducts = listOf(
            ApiTicketingProductResponse("day", "Day ticket", null, "c1", true, null, null,
                ApiTicketingProductResponse.PriceType.EXACT, ApiTicketingProductResponse.Fare(450, "EUR"), listOf(zone, map), listOf(birthDate)),
            ApiTicketingProductResponse("week", "Week ticket", "7 days", "c1", true, null, null,
                ApiTicketingProductResponse.PriceType.UNSUPPORTED, null),
        )
    }

    @Test
    fun loadsEveryPageOfProductsWithTheirSupportedOptions() = runBlocking {
        // Both names contain "ticket", ignoring case, and both have category c1, so the backend's
        // filter keeps both.
        val result = TicketingProductRepository(timeProvider, backend).getProducts("ticket", listOf(ProductFilter("c1")))

        // Only the enum "zone" is expected as a purchase option, so the OBJECT-typed "map" is left
        // out. The birth date is expected to be set to the fixed clock's day.
        val day = TicketingProduct("Day ticket", null, "c1", "day", true, null, null, TicketingProduct.PriceType.EXACT, Money(450, "EUR"),
            purchase = listOf(EnumOption("zone", "Zone", null, false, OptionContext.PURCHASE, listOf(EnumOption.Value("a", "Zone A", null, false)), null)),
            redemption = listOf(DateOption("birth_date", "Birthday", "For the discount", true, OptionContext.REDEMPTION, null, null,
                LocalDate.of(2026, 3, 1), DateOption.DateType.BIRTHDAY)))
        // The unsupported price type and missing fare are expected as null.
        val week = TicketingProduct("Week ticket", "7 days", "c1", "week", true, null, null, null, null, emptyList(), emptyList())
        assertEquals(ProductRepository.ProductsResult.Success(listOf(day, week)), result)
    }

    @Test
    fun aFailureAfterALoadedPageKeepsThatPage() = runBlocking {
        // From now on page 2 fails as a lost connection, while page 1 still comes through.
        backend.unreachableFromPage = 2

        val result = TicketingProductRepository(timeProvider, backend).getProducts("", emptyList())

        // The result is still a Success, holding only the page loaded before the failure.
        assertEquals(listOf("day"), (result as ProductRepository.ProductsResult.Success).products.map { it.productId })
    }
}
