package app.payments

import app.payment.FormatMoneyAction
import app.payment.GetPaymentMenuItemsAction
import billing.PaymentMethod
import text.Text

/** Where the payments menu is: loading, showing its content, or failed to load. */
sealed class PaymentsState {
    data object Loading : PaymentsState()

    data object Error : PaymentsState()

    data class Content(val viewState: PaymentsViewState, val isRefreshing: Boolean = false) : PaymentsState()
}

/** What the menu shows: the account's balance, formatted, and the menu items. */
data class PaymentsViewState(val balance: Text? = null, val items: List<PaymentMenuItem> = emptyList())

/** A menu item: one of the rider's payment methods. */
data class PaymentMenuItem(val paymentMethod: PaymentMethod)

fun GetPaymentMenuItemsAction.Menu.toContentState(formatMoneyAction: FormatMoneyAction) =
    PaymentsViewState(balance?.let { formatMoneyAction.format(it) }, items)
