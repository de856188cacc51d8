/*
 * Drives a payments screen through one state store: a startup source feeds a Load change, the
 * reducer answers with a Load action, the action handler fetches menu items and maps the result
 * into a Success or Failure change, and the reducer then settles on Content or Error. Views read
 * the store through viewStates and refreshingStates. One-shot signals travel on a shared publish
 * relay, which both the reducer's Emit actions and direct clicks write to. Retry and refresh
 * re-enter the same Load path.
 */
package app.payments

import io.reactivex.rxjava3.core.Observable
import app.payment.FormatMoneyAction
import app.payment.GetPaymentMenuItemsAction
import errors.UiError
import app.knot.Transition
import app.knot.StoreBuilder
import app.knot.knot
import app.knot.support.name
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import app.result.Result as Result2
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay

class PaymentsViewModel(
    private val getPaymentMenuItemsAction: GetPaymentMenuItemsAction,
    private val formatMoneyAction: FormatMoneyAction,
) : BasePaymentsViewModel() {

    /**
     * Publish relay: a subscriber sees only events accepted after it subscribes, and an event
     * accepted while nobody listens is lost. Each stream below filters this one relay by event
     * type.
     */
    private val eventRelay: Relay<PaymentsEvent> = PublishRelay.create()

    private val store = knot<PaymentsState, PaymentsChange, PaymentsAction> { buildStore(this) }

    /**
     * Each access builds a new chain; only EventA passes, and eventA turns it into Unit, so
     * subscribers learn that it happened but get no payload.
     */
    override val eventAStream: Observable<Unit>
        get() = eventRelay.ofType(PaymentsEvent.EventA::class.java).map { eventA(it) }

    override val eventBStream: Observable<Unit>
        get() = eventRelay.ofType(PaymentsEvent.EventB::class.java).map { eventB(it) }

    override val eventCStream: Observable<Unit>
        get() = eventRelay.ofType(PaymentsEvent.EventC::class.java).map { eventC(it) }

    override val eventDStream: Observable<Unit>
        get() = eventRelay.ofType(PaymentsEvent.EventD::class.java).map { eventD(it) }

    override val eventEStream: Observable<Unit>
        get() = eventRelay.ofType(PaymentsEvent.EventE::class.java).map { eventE(it) }

    override val eventFStream: Observable<Unit>
        get() = eventRelay.ofType(PaymentsEvent.EventF::class.java).map { eventF(it) }

    override val eventGStream: Observable<Unit>
        get() = eventRelay.ofType(PaymentsEvent.EventG::class.java).map { eventG(it) }

    override val menuItemStream: Observable<PaymentMenuItem>
        get() = eventRelay.ofType(PaymentsEvent.OpenMenuItem::class.java).map { toMenuItem(it) }

    /**
     * Carries errors that the reducer emits on a failed load; a Failure whose error is null never
     * reaches this stream.
     */
    override val errorStream: Observable<UiError>
        get() = eventRelay.ofType(PaymentsEvent.ShowError::class.java).map { toError(it) }

    /**
     * Loading and Error both map to a default PaymentsViewState, and consecutive equal values are
     * dropped.
     */
    override val viewStates: Observable<PaymentsViewState>
        get() = store.state
            .map { state -> if (state is PaymentsState.Content) state.viewState else PaymentsViewState() }
            .distinctUntilChanged()

    /**
     * True only for Content with isRefreshing set, so Loading and Error both report false.
     */
    override val refreshingStates: Observable<Boolean>
        get() = store.state
            .map { state -> state is PaymentsState.Content && state.isRefreshing }
            .distinctUntilChanged()

    /**
     * Registers the name, initial state, reducer, action handlers and the event source that starts
     * the first load.
     */
    private fun buildStore(knot: StoreBuilder<PaymentsState, PaymentsChange, PaymentsAction>) {
        knot.name("Payments")

        knot.state { configureState(this) }

        knot.changes { configureChanges(this) }

        knot.actions { configureActions(this) }

        knot.events { configureEvents(this) }
    }

    private fun configureState(state: StoreBuilder.StateBuilder<PaymentsState>) {
        state.initialState(PaymentsState.Loading)
    }

    private fun configureEvents(events: StoreBuilder.EventsBuilder<PaymentsChange>) {
        // Emits one Load change when the store starts, so data is fetched without any caller
        // asking.
        events.source { createInitialEvent() }
    }

    private fun createInitialEvent() = Observable.just(PaymentsChange.Load)

    private fun configureChanges(changes: StoreBuilder.Changes<PaymentsState, PaymentsChange>) {
        changes.reduce { change -> reduceChange(changes, this, change) }
    }

    /**
     * Maps the current state and a change to the next state plus an optional action. Loading with
     * Load stays Loading and fires Load. Content that is not refreshing becomes refreshing and
     * fires Load. Another Load while still refreshing fires nothing. Success replaces any state
     * with Content.
     */
    private fun reduceChange(
        changes: StoreBuilder.ChangeBuilder,
        state: PaymentsState,
        change: PaymentsChange
    ): Transition {
        return when (change) {
            is PaymentsChange.Load -> {
                when (state) {
                    PaymentsState.Loading -> changes.nextWithEffect(state, PaymentsAction.Load)
                    PaymentsState.Error -> changes.nextWithEffect(PaymentsState.Loading, PaymentsAction.Load)
                    is PaymentsState.Content -> {
                        // A load already in progress is not started again
                        changes.nextWithEffect(
                            state.copy(isRefreshing = true),
                            if (state.isRefreshing) null else PaymentsAction.Load
                        )
                    }
                }
            }
            is PaymentsChange.Load.Success -> {
                // Builds a new Content instead of copying the old one, so isRefreshing takes the
                // default that Content declares.
                changes.next(PaymentsState.Content(change.viewState))
            }
            is PaymentsChange.Load.Failure -> {
                // A null error moves the store to Error without emitting anything.
                changes.nextWithEffect(
                    PaymentsState.Error,
                    change.error?.let { error ->
                        PaymentsAction.Emit(
                            PaymentsEvent.ShowError(error)
                        )
                    })
            }
        }
    }

    private fun configureActions(actions: StoreBuilder.Actions<PaymentsChange, PaymentsAction>) {
        // Pushing Emit events onto the relay is how load errors reach errorStream.
        actions.handle(PaymentsAction.Emit::class.java) { action: PaymentsAction.Emit -> forwardEvent(action) }
        actions.perform(
            PaymentsAction.Load::class.java) {
                // Actions are bridged to a Flow for the fetch, and the resulting changes are
                // bridged back; Unconfined starts collection on the caller's thread.
                performFlow(asFlow()).asObservable(Dispatchers.Unconfined)
            }
    }

    private fun forwardEvent(action: PaymentsAction.Emit) {
        eventRelay.accept(action.event)
    }

    /**
     * Runs one fetch per Load action in arrival order and emits one Success or Failure for each;
     * the next action is collected only after that change is emitted.
     */
    private fun performFlow(flow: Flow<PaymentsAction.Load>) = object : Flow<PaymentsChange> {
        override suspend fun collect(collector: FlowCollector<PaymentsChange>) {
            flow.collect(object : FlowCollector<PaymentsAction.Load> {
                override suspend fun emit(value: PaymentsAction.Load) {
                    collector.emit(
                        getPaymentMenuItemsAction.execute().let { result ->
                            when (result) {
                                is Result2.ResultSuccess -> {
                                    result.value.let { data ->
                                        PaymentsChange.Load.Success(
                                            data.toContentState(formatMoneyAction)
                                        )
                                    }
                                }
                                is Result2.ResultError -> {
                                    result.error.let { error ->
                                        PaymentsChange.Load.Failure(
                                            UiError.Domain(error.reason)
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            })
        }
    }

    /**
     * Only Retry goes through the store; option and menu clicks go straight to the relay as
     * one-shot events.
     */
    override fun onClick(clickEvent: PaymentsClickEvent) {
        when (clickEvent) {
            PaymentsClickEvent.Retry -> store.input().accept(PaymentsChange.Load)
            PaymentsClickEvent.OptionA -> eventRelay.accept(PaymentsEvent.EventA)
            PaymentsClickEvent.OptionB -> eventRelay.accept(PaymentsEvent.EventB)
            PaymentsClickEvent.OptionC -> eventRelay.accept(PaymentsEvent.EventC)
            PaymentsClickEvent.OptionD -> eventRelay.accept(PaymentsEvent.EventD)
            PaymentsClickEvent.OptionE -> eventRelay.accept(PaymentsEvent.EventE)
            PaymentsClickEvent.OptionF -> eventRelay.accept(PaymentsEvent.EventF)
            PaymentsClickEvent.OptionG -> eventRelay.accept(PaymentsEvent.EventG)
            is PaymentsClickEvent.MenuItem -> eventRelay.accept(PaymentsEvent.OpenMenuItem(clickEvent.item))
        }
    }

    override fun onRefresh() {
        // Same entry as Retry: a refreshing Content starts no second fetch, but each call made
        // while in Loading fires another one.
        store.input().accept(PaymentsChange.Load)
    }

    private fun eventA(
        it: PaymentsEvent.EventA,
    ) {

    }

    private fun eventB(
        it: PaymentsEvent.EventB,
    ) {

    }

    private fun eventC(
        it: PaymentsEvent.EventC,
    ) {

    }

    private fun eventD(
        it: PaymentsEvent.EventD,
    ) {

    }

    private fun eventE(
        it: PaymentsEvent.EventE,
    ) {

    }

    private fun eventF(
        it: PaymentsEvent.EventF,
    ) {

    }

    private fun eventG(
        it: PaymentsEvent.EventG,
    ) {

    }

    private fun toMenuItem(
        it: PaymentsEvent.OpenMenuItem,
    ) = it.item

    private fun toError(
        it: PaymentsEvent.ShowError,
    ) = it.error
}
