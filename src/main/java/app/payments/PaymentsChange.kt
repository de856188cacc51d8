package app.payments

import errors.UiError

/** What goes into the payments store: a (re)load and how it ended. */
sealed class PaymentsChange {
    data object Load : PaymentsChange() {
        data class Success(val viewState: PaymentsViewState) : PaymentsChange()

        data class Failure(val error: UiError?) : PaymentsChange()
    }
}

/** What the payments store asks for: a load, or an event to emit. */
sealed class PaymentsAction {
    data object Load : PaymentsAction()

    data class Emit(val event: PaymentsEvent) : PaymentsAction()
}
