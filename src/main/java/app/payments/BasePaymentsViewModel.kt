package app.payments

import androidx.lifecycle.ViewModel
import errors.UiError
import io.reactivex.rxjava3.core.Observable

/** What the payments menu shows and what the rider does on it. */
abstract class BasePaymentsViewModel : ViewModel() {
    /** One stream per fixed option of the menu, emitting when it is clicked. */
    abstract val eventAStream: Observable<Unit>
    abstract val eventBStream: Observable<Unit>
    abstract val eventCStream: Observable<Unit>
    abstract val eventDStream: Observable<Unit>
    abstract val eventEStream: Observable<Unit>
    abstract val eventFStream: Observable<Unit>
    abstract val eventGStream: Observable<Unit>

    /** The loaded menu items to open, as they are clicked. */
    abstract val menuItemStream: Observable<PaymentMenuItem>

    /** Errors to show. */
    abstract val errorStream: Observable<UiError>

    /** What the menu shows. */
    abstract val viewStates: Observable<PaymentsViewState>

    /** Whether the menu is refreshing. */
    abstract val refreshingStates: Observable<Boolean>

    abstract fun onClick(clickEvent: PaymentsClickEvent)

    abstract fun onRefresh()
}
