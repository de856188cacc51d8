/*
 * Checks the text sections ElreVoTextFormatter builds for a ride under the active and past
 * filters, plus its time summary. An active ride with a pickup gets the be-there time, the pickup
 * time, the start address and an estimated fare. A past ride without a pickup gets from and to
 * lines, the fare with its payment method, and a cancellation status painted in the theme's status
 * color.
 */
package ride.summary

import address.AddressFormatter
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.api.types.RideFilterType
import app.elrevo.format.ElreVo
import app.payment.FormatMoneyAction
import app.payment.PaymentMethodFormatter
import com.ioki.lib.api.v1.models.ApiFareResponse
import com.ioki.lib.api.v1.models.ApiLocation
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.FareInfo
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import time.TimeFormatter

@RunWith(RobolectricTestRunner::class)
class ElreVoTextFormatterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val formatter = ElreVoTextFormatter(context, TimeFormatter(), AddressFormatter(), PaymentMethodFormatter(), FormatMoneyAction())

    /**
     * Every ride has the same origin time and a destination without a time; only pickup, fare and
     * who cancelled vary.
     */
    private fun ride(pickup: ApiLocation?, payment: FareInfo, cancelledBy: ElreVo.CancelledBy?) = ElreVo(
        "r1", null, false, pickup,
        ApiLocation("Main St 1", "Berlin", Instant.parse("2026-01-06T08:00:00Z")),
        ApiLocation("Station Rd 2", "Berlin", null),
        payment, ApiProduct("p1", "UTC"), emptySet(), cancelledBy,
    )

    @Test
    fun summarisesAnActiveAndAPastRide() {
        // A timeOffset of 300 seconds is 5 minutes, so a 10:15 pickup means being there at 10:10.
        val pickup = ApiLocation("Main St 1", "Berlin", Instant.parse("2026-01-06T10:15:00Z"), timeOffset = 300)
        // An estimate fare of 1250 cents is shown as "approx. €12.50".
        val active = ride(pickup, FareInfo.Amount(1250, "EUR", ApiFareResponse.FareType.ESTIMATE), null)
        val cash = ApiPaymentMethodResponse(null, ApiPaymentMethodResponse.Details("cash", null))
        // A final fare of 900 cents with a cash payment method, cancelled by the operator.
        val past = ride(null, FareInfo.AmountWithPaymentMethod(900, "EUR", ApiFareResponse.FareType.FINAL, cash), ElreVo.CancelledBy.OPERATOR)

        val activeSections = formatter.buildSections(active, RideFilterType.ACTIVE)
        val pastSections = formatter.buildSections(past, RideFilterType.PAST)

        assertEquals(
            listOf("Be there at 10:10 AM", "Pickup 10:15 AM", "from Main St 1, Berlin", "approx. €12.50"),
            activeSections.map { it.toString() },
        )
        assertEquals(
            listOf("From Main St 1, Berlin", "To Station Rd 2, Berlin", "€9.00, paid with Cash", "CANCELLED"),
            pastSections.map { it.toString() },
        )
        val status = pastSections.last() as Spanned
        // The status section must carry exactly one foreground color span, in the theme's status
        // color.
        assertEquals(context.getColor(theme.ColorResources.statusColor), status.getSpans(0, status.length, ForegroundColorSpan::class.java).single().foregroundColor)
        // The summary uses the origin time of 08:00, not the pickup time.
        assertEquals("Jan 6, 8:00 AM", formatter.formatTimeSummary(active).asString(context))
    }
}
