package app.payments

import errors.UiError

/** One-off events of the payments menu: a fixed option or a menu item to open, an error to show. */
sealed class PaymentsEvent {
    data object EventA : PaymentsEvent()
    data object EventB : PaymentsEvent()
    data object EventC : PaymentsEvent()
    data object EventD : PaymentsEvent()
    data object EventE : PaymentsEvent()
    data object EventF : PaymentsEvent()
    data object EventG : PaymentsEvent()

    data class OpenMenuItem(val item: PaymentMenuItem) : PaymentsEvent()

    data class ShowError(val error: UiError) : PaymentsEvent()
}

/** What the rider clicks on the payments menu. */
sealed class PaymentsClickEvent {
    data object Retry : PaymentsClickEvent()
    data object OptionA : PaymentsClickEvent()
    data object OptionB : PaymentsClickEvent()
    data object OptionC : PaymentsClickEvent()
    data object OptionD : PaymentsClickEvent()
    data object OptionE : PaymentsClickEvent()
    data object OptionF : PaymentsClickEvent()
    data object OptionG : PaymentsClickEvent()

    data class MenuItem(val item: PaymentMenuItem) : PaymentsClickEvent()
}
