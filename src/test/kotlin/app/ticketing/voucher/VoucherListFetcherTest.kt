/*
 * Runs VoucherListFetcher and VoucherCancelAction against the in-memory backend, which holds two
 * vouchers and a signed-in user profile. The tests check the formatted list, its shrinking after a
 * cancel, and that a cancel without a profile is reported as ignored. Times are formatted through
 * a TimeProvider on a fixed clock in the Europe/Berlin zone.
 */
package app.ticketing.voucher

import app.di.ApplicationComponent
import app.outcome.Outcome
import app.payment.FormatMoneyAction
import app.result.Result
import app.ticketing.ui.VoucherUi
import com.ioki.lib.api.v1.models.ApiTicketingVoucherResponse
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import text.Text
import time.TimeFormatter
import time.TimeProvider
import userprofile.UserProfile

@RunWith(RobolectricTestRunner::class)
class VoucherListFetcherTest {

    private val backend = ApplicationComponent.get().apiService.apply {
        userProfile = UserProfile("u1")
        // One voucher per page, so listing both vouchers needs the fetcher to load a second page.
        pageSize = 1
        vouchers += listOf(
            ApiTicketingVoucherResponse("v1", "Day ticket", Money(1250, "EUR"), Instant.parse("2026-03-01T08:00:00Z"), Instant.parse("2026-03-02T08:00:00Z")),
            ApiTicketingVoucherResponse("v2", "Week ticket", null, null, Instant.parse("2026-03-08T08:00:00Z")),
        )
    }
    /**
     * Berlin is one hour ahead of UTC at these instants, so 08:00Z shows as 9:00 AM.
     */
    private val clock = Clock.fixed(Instant.parse("2026-03-01T00:00:00Z"), ZoneId.of("Europe/Berlin"))
    private val fetcher = VoucherListFetcher(backend, VoucherFormatter(FormatMoneyAction(), TimeFormatter(), TimeProvider(clock)))

    @Test
    fun listsTheVouchersAndCancelsOne() = runBlocking {
        // The first voucher has a price and both ends, so it gets a "start - end" range. The
        // second has no price and no start, so its price is null and only its end time is shown.
        assertEquals(Result.ResultSuccess(listOf(
            VoucherUi("v1", Text.fromString("Day ticket"), Text.fromString("€12.50"), Text.fromString("Mar 1, 9:00 AM - Mar 2, 9:00 AM")),
            VoucherUi("v2", Text.fromString("Week ticket"), null, Text.fromString("Mar 8, 9:00 AM")),
        )), fetcher.fetchVouchers())

        assertEquals(Result.ResultSuccess(Unit), VoucherCancelAction(backend).cancelVoucher("v1"))
        assertEquals(listOf("v2"), (fetcher.fetchVouchers() as Result.ResultSuccess).value.map { it.id })
    }

    @Test
    fun anUnauthorizedCancelIsIgnored() = runBlocking {
        // Without a profile the cancel ends as an ignored error rather than a thrown failure.
        backend.userProfile = null
        assertEquals(Result.ResultError(Outcome.Ignored()), VoucherCancelAction(backend).cancelVoucher("v1"))
    }
}
