package app.payments

import app.di.ApplicationComponent
import app.payment.FormatMoneyAction
import app.payment.GetPaymentMenuItemsAction
import billing.PaymentMethod
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import errors.UiError
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    private fun viewModel() = PaymentsViewModel(GetPaymentMenuItemsAction(backend), formatMoney)

    @Test
    fun loadsTheMenuAndRefreshesIt() {
        val viewModel = viewModel()
        val menus = viewModel.distinctStateA.test()
        val refreshing = viewModel.distinctStateB.test()

        backend.balance = Money(300, "EUR")
        viewModel.onRefresh()

        val items = listOf(PaymentMenuItem(PaymentMethod.Card("pm_1", "4242")))
        menus.assertValues(
            PaymentsViewState(formatMoney.format(Money(1250, "EUR")), items),
            PaymentsViewState(formatMoney.format(Money(300, "EUR")), items),
        )
        refreshing.assertValues(false, true, false)
    }

    @Test
    fun aLoadFailureShowsTheGenericError() {
        backend.droppedCalls = 2
        val viewModel = viewModel()
        val errors = viewModel.eventHStream.test()

        viewModel.onClick(PaymentsClickEvent.Retry)

        errors.assertValue(UiError.Domain(Text.fromResource(StringIds.genericErrorMessage)))
        viewModel.distinctStateA.test().assertValue(PaymentsViewState())
    }
}
