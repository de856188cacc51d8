/*
 * Checks how discount lists become title and subtitle lines, resolved to strings against a
 * Robolectric context. The formatter runs in UTC with its clock fixed in the year of the first
 * test's end date, so only dates in another year show their year. Personal lists leave out
 * operator-assigned discounts, and the operator list keeps only those.
 */
package app.payment

import com.ioki.lib.api.v1.models.ApiPersonalDiscountResponse
import com.ioki.lib.api.v1.models.ApiPersonalDiscountResponse.Source
import com.ioki.lib.api.v1.models.ApiPersonalDiscountResponse.ValidityType
import com.ioki.lib.api.v1.models.ApiPersonalDiscountResponse.ValueType
import com.ioki.lib.api.v1.models.ApiPersonalDiscountResponse as Discount
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import text.Text
import time.TimeFormatter
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
class DiscountFormatterTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A UTC zone and a fixed clock keep the formatted dates independent of the device.
     */
    private val formatter: ListTransformer = DiscountFormatter(
        TimeFormatter { ZoneOffset.UTC },
        TimeProvider(Clock.fixed(Instant.parse("2025-01-01T10:00:00Z"), ZoneOffset.UTC)),
        FormatMoneyAction(),
    )
    private val march5 = Instant.parse("2025-03-05T12:00:00Z")

    private fun List<Pair<Text?, Text?>>.strings() = map { (title, subtitle) -> title?.asString(context) to subtitle?.asString(context) }

    /**
     * Every discount is named Deal and carries all three values, so the value type alone decides
     * which value the subtitle shows.
     */
    private fun personal(source: Source, validity: ValidityType, value: ValueType, validUntil: Instant? = null, usages: Int? = null, maximumUsages: Int? = null) =
        ApiPersonalDiscountResponse(
            "Deal", source, validity, value, validUntil, usages, maximumUsages,
            fixedPerRideValue = Money(200, "EUR"), relativeValue = 12.5, absoluteValue = Money(500, "EUR"),
        )

    @Test
    fun personalDiscountsOfPurchaseOrReferralAreTitledByValidityAndValue() {
        val lines = formatter.formatPersonalDiscounts(
            listOf(
                personal(Source.PURCHASED, ValidityType.USAGE, ValueType.FIXED_PER_RIDE, usages = 2, maximumUsages = 5),
                personal(Source.OPERATOR_ASSIGNED, ValidityType.USAGE, ValueType.FIXED_PER_RIDE, usages = 2, maximumUsages = 5),
                personal(Source.REFERRAL, ValidityType.TIME, ValueType.RELATIVE, validUntil = march5),
            ),
        )
        // Remaining uses are maximum minus used, so 5 minus 2 gives 3 left. The operator-assigned
        // entry is dropped, the referral ends in the clock's year so no year shows, and 12.5
        // percent is shown as 12%.
        assertEquals(
            listOf("Deal (3 left)" to "€2.00 off per ride", "Deal" to "Valid until Mar 5\n12% off"),
            lines.strings(),
        )
    }

    @Test
    fun missingFieldsFallBackToTheNameAndUnsupportedValuesToNoSubtitle() {
        val lines = formatter.formatPersonalDiscounts(
            listOf(
                personal(Source.PURCHASED, ValidityType.USAGE, ValueType.ABSOLUTE, usages = 2),
                personal(Source.PURCHASED, ValidityType.USAGE_AND_TIME, ValueType.UNSUPPORTED, march5, usages = 2),
                personal(Source.PURCHASED, ValidityType.UNSUPPORTED, ValueType.UNSUPPORTED),
            ),
        )
        // Without a maximum the title is the bare name, and an unsupported value type gives no
        // subtitle even when an end date is set.
        assertEquals(listOf("Deal" to "€5.00 off in total", "Deal" to null, "Deal" to null), lines.strings())
    }

    @Test
    fun operatorDiscountsAreTheOperatorAssignedOnes() {
        fun discount(source: Discount.Source) = Discount(
            "Staff", source, Discount.ValidityType.USAGE_AND_TIME, Discount.ValueType.FIXED_PER_PASSENGER,
            Instant.parse("2026-02-01T12:00:00Z"), usages = 0, maximumUsages = 1, fixedPerPassengerValue = Money(150, "EUR"),
        )
        val lines = formatter.formatOperatorDiscounts(listOf(discount(Discount.Source.PURCHASED), discount(Discount.Source.OPERATOR_ASSIGNED)))
        // Zero of one use leaves 1 left, Money(150) is shown as €1.50, and the end date falls in
        // the year after the clock's, so the year is shown.
        assertEquals(listOf("Staff (1 left)" to "Valid until Feb 1, 2026\n€1.50 off per passenger"), lines.strings())
    }
}
