/*
 * Drives PaymentsViewModel with a menu loaded from the shared backend, which holds one card and a
 * 12.50 EUR balance, and formats the balance with a real FormatMoneyAction. The streams are
 * observed through RxJava test observers after the main looper is drained. The tests follow the
 * view state, the refreshing flag and the error stream through a first load, a refresh and a
 * retry.
 */
package app.payments

import android.os.Looper
import app.di.ApplicationComponent
import app.payment.FormatMoneyAction
import app.payment.GetPaymentMenuItemsAction
import billing.PaymentMethod
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import errors.UiError
import money.Money
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import strings.StringIds
import text.Text

@RunWith(RobolectricTestRunner::class)
class PaymentsViewModelTest {

    private val card = ApiPaymentMethodResponse("pm_1", ApiPaymentMethodResponse.Details("card", "4242"))
    private val backend = ApplicationComponent.get().apiService.apply {
        paymentMethods = listOf(card)
        balance = Money(1250, "EUR")
    }
    private val formatMoney = FormatMoneyAction()

    /**
     * A new view model per test keeps the streams from one test separate from the next.
     */
    private fun viewModel() = PaymentsViewModel(GetPaymentMenuItemsAction(backend), formatMoney)

    /**
     * The state expected after a load: the formatted balance and one menu item for the stored
     * card.
     */
    private fun menu(balance: Money) = PaymentsViewState(formatMoney.format(balance), listOf(PaymentMenuItem(PaymentMethod.Card("pm_1", "4242"))))

    @Test
    fun loadsTheMenuAndRefreshesIt() {
        val viewModel = viewModel()
        val menus = viewModel.viewStates.test()
        val refreshing = viewModel.refreshingStates.test()
        // Idling the main looper lets the first load deliver its result before the balance
        // changes.
        shadowOf(Looper.getMainLooper()).idle()

        backend.balance = Money(300, "EUR")
        viewModel.onRefresh()

        // The empty initial state comes first, then one state per load; the refreshing flag is
        // true only while onRefresh reloads.
        menus.assertValues(PaymentsViewState(), menu(Money(1250, "EUR")), menu(Money(300, "EUR")))
        refreshing.assertValues(false, true, false)
    }

    @Test
    fun aFailedFirstLoadShowsTheGenericErrorAndRetryShowsTheMenu() {
        // Dropping one call makes the first load fail while the retry succeeds.
        backend.droppedCalls = 1
        val viewModel = viewModel()
        val errors = viewModel.errorStream.test()
        val menus = viewModel.viewStates.test()
        shadowOf(Looper.getMainLooper()).idle()

        errors.assertValue(UiError.Domain(Text.fromResource(StringIds.genericErrorMessage)))
        // After the failure, the view state stays at its empty initial value until the retry.
        menus.assertValue(PaymentsViewState())

        viewModel.onClick(PaymentsClickEvent.Retry)

        menus.assertValues(PaymentsViewState(), menu(Money(1250, "EUR")))
    }
}
