package app.payments

import Uh.o_2
import app.payment.FormatMoneyAction
import app.payment.GetPaymentMenuItemsAction
import errors.UiError
import hh.i_2
import hh.j_2
import hh.l_2
import hh.n_2
import hh.t_2
import hh.v_2
import hh.w_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import result.Result2
import statemachine.setupLogging
import vi.b_2
import vi.d_2

class PaymentsViewModel(
    private val getPaymentMenuItemsAction: GetPaymentMenuItemsAction,
    private val formatMoneyAction: FormatMoneyAction,
) : BasePaymentsViewModel() {

    /**
     * One relay carries every event type. Each stream below is derived from it with its own event
     * class and handler.
     */
    private val eventRelay: d_2<PaymentsEvent> = b_2.D0()

    private val store = n_2.a { buildStore(this) }

    /**
     * These getters build a new chain on each read, so every caller gets its own chain, not a
     * shared one.
     */
    override val eventAStream: o_2<Unit>
        get() = eventRelay.a0(PaymentsEvent.EventA::class.java).U { eventA(it) }

    override val eventBStream: o_2<Unit>
        get() = eventRelay.a0(PaymentsEvent.EventB::class.java).U { eventB(it) }

    override val eventCStream: o_2<Unit>
        get() = eventRelay.a0(PaymentsEvent.EventC::class.java).U { eventC(it) }

    override val eventDStream: o_2<Unit>
        get() = eventRelay.a0(PaymentsEvent.EventD::class.java).U { eventD(it) }

    override val eventEStream: o_2<Unit>
        get() = eventRelay.a0(PaymentsEvent.EventE::class.java).U { eventE(it) }

    override val eventFStream: o_2<Unit>
        get() = eventRelay.a0(PaymentsEvent.EventF::class.java).U { eventF(it) }

    override val eventGStream: o_2<Unit>
        get() = eventRelay.a0(PaymentsEvent.EventG::class.java).U { eventG(it) }

    override val eventIStream: o_2<PaymentMenuItem>
        get() = eventRelay.a0(PaymentsEvent.OpenMenuItem::class.java).U { eventI(it) }

    override val eventHStream: o_2<UiError>
        get() = eventRelay.a0(PaymentsEvent.ShowError::class.java).U { eventH(it) }

    /**
     * Loading and Error both map to a default PaymentsViewState, so the view shows an empty state
     * rather than stale content.
     */
    override val distinctStateA: o_2<PaymentsViewState>
        get() = store.state
            .U { state -> if (state is PaymentsState.Content) state.viewState else PaymentsViewState() }
            .u()

    /**
     * True only for Content that is refreshing. Initial loading reports false.
     */
    override val distinctStateB: o_2<Boolean>
        get() = store.state
            .U { state -> state is PaymentsState.Content && state.isRefreshing }
            .u()

    private fun buildStore(knot: l_2) {
        knot.setupLogging("Payments")

        knot.e { configureState(this) }

        knot.c { configureChanges(this) }

        knot.a { configureActions(this) }

        knot.d { configureEvents(this) }
    }

    /**
     * The store starts in Loading, and the initial event immediately sends Load.
     */
    private fun configureState(state: t_2) {
        state.c(PaymentsState.Loading)
    }

    private fun configureEvents(events: j_2) {
        events.a { createInitialEvent() }
    }

    private fun createInitialEvent() = o_2.T(PaymentsChange.Load)

    private fun configureChanges(changes: l_2.a_2) {
        changes.e { change -> reduceChange(changes, this, change) }
    }

    private fun reduceChange(
        changes: l_2.a_2,
        reduce: PaymentsState,
        change: PaymentsChange
    ): i_2 {
        // Loading stays Loading and starts a load. Error moves to Loading and starts a load.
        // Content keeps its data and marks itself refreshing.
        return when (change) {
            is PaymentsChange.Load -> {
                when (reduce) {
                    PaymentsState.Loading -> changes.d(reduce, PaymentsAction.Load)
                    PaymentsState.Error -> changes.d(PaymentsState.Loading, PaymentsAction.Load)
                    is PaymentsState.Content -> {
                        // A load already in progress is not started again
                        changes.d(
                            reduce.copy(isRefreshing = true),
                            if (reduce.isRefreshing) null else PaymentsAction.Load
                        )
                    }
                }
            }
            is PaymentsChange.Load.Success -> {
                // Success builds a new Content from the view state alone. isRefreshing is not
                // copied from the previous state.
                changes.a(PaymentsState.Content(change.viewState))
            }
            is PaymentsChange.Load.Failure -> {
                // Failure moves to Error even from Content, so loaded data is dropped. A null
                // error gives no ShowError event.
                changes.d(
                    PaymentsState.Error,
                    change.error?.let { error ->
                        PaymentsAction.Emit(
                            PaymentsEvent.ShowError(error)
                        )
                    })
            }
        }
    }

    private fun configureActions(actions: hh.a_2) {
        actions.b(w_2(PaymentsAction.Emit::class.java) { action: PaymentsAction.Emit -> onItemSelected(action) })
        actions.a(
            v_2(PaymentsAction.Load::class.java) {
                Qi.i_2.d(performFlow(Qi.i_2.b(this)), Dispatchers.Unconfined)
            })
    }

    /**
     * Forwards the event of any Emit action to the relay. This is how the reducer's ShowError
     * reaches the view.
     */
    private fun onItemSelected(action: PaymentsAction.Emit) {
        eventRelay.f(action.event)
    }

    /**
     * Each Load action calls execute once and emits exactly one change. Success is mapped through
     * toContentState with the money formatter. Errors are wrapped as UiError.Domain with their
     * reason.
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

    override fun onClick(clickEvent: PaymentsClickEvent) {
        when (clickEvent) {
            // Retry and pull-to-refresh both go through the reducer, so a refresh already running
            // is not started twice.
            PaymentsClickEvent.Retry -> store.h().accept(PaymentsChange.Load)
            // Option clicks go straight to the relay and never change the store state.
            PaymentsClickEvent.OptionA -> eventRelay.f(PaymentsEvent.EventA)
            PaymentsClickEvent.OptionB -> eventRelay.f(PaymentsEvent.EventB)
            PaymentsClickEvent.OptionC -> eventRelay.f(PaymentsEvent.EventC)
            PaymentsClickEvent.OptionD -> eventRelay.f(PaymentsEvent.EventD)
            PaymentsClickEvent.OptionE -> eventRelay.f(PaymentsEvent.EventE)
            PaymentsClickEvent.OptionF -> eventRelay.f(PaymentsEvent.EventF)
            PaymentsClickEvent.OptionG -> eventRelay.f(PaymentsEvent.EventG)
            is PaymentsClickEvent.MenuItem -> eventRelay.f(PaymentsEvent.OpenMenuItem(clickEvent.item))
        }
    }

    override fun onRefresh() {
        store.h().accept(PaymentsChange.Load)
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

    /**
     * Menu-item and error handlers return their payload. Handlers A to G return Unit.
     */
    private fun eventI(
        it: PaymentsEvent.OpenMenuItem,
    ) = it.item

    private fun eventH(
        it: PaymentsEvent.ShowError,
    ) = it.error
}
