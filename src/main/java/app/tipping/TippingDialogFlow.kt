/*
 * Builds the store behind the tipping dialog: a reducer over TippingState plus effect handlers
 * registered on the knot builder. OnStart moves Idle to Loading and issues Perform, whose handler
 * calls TipPerformer and feeds back RideLoaded or RideLoadFailed. In Ready, tip picks and typed
 * values update the selection and warning, and SendTip issues SendTipRequest, whose payment result
 * returns as SendTip.Success or SendTip.Error. ShowError and CloseDialog only push events into the
 * caller's outgoingEvents relay.
 */
package app.tipping

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import io.reactivex.rxjava3.core.Observable
import tipdata.TipPerformer
import results.Result2
import text.Text
import resources.StringIds
import optionals.ResultFactory
import app.payment.PaymentResult
import app.payment.RequestWithCode
import app.knot.Store
import app.knot.StoreBuilder
import app.knot.knot
import app.knot.support.name
import pricing.FareRequest
import com.jakewharton.rxrelay3.PublishRelay
import java.util.Optional

internal object TippingDialogFlow {
    /**
     * outgoingEvents is how the store reaches the dialog: it receives ShowErrorEvent and
     * DismissDialog.
     */
    fun create(outgoingEvents: PublishRelay<Any>, tipPerformer: TipPerformer, paymentPerformer: RequestWithCode) =
        createFlow(outgoingEvents, tipPerformer, paymentPerformer)

    private fun createFlow(
        outgoingEvents: PublishRelay<Any>,
        tipPerformer: TipPerformer,
        paymentPerformer: RequestWithCode,
    ): Store<TippingState, Any> = knot<TippingState, Any, TippingDialogActions> {
        name("TippingDialog")
        state { initState(this) }
        changes { bindChanges(this) }
        bindActions(this, paymentPerformer, tipPerformer, outgoingEvents)
    }

    private fun bindActions(
        knot: StoreBuilder<TippingState, Any, TippingDialogActions>,
        paymentPerformer: RequestWithCode,
        tipPerformer: TipPerformer,
        outgoingEvents: PublishRelay<Any>,
    ) {
        knot.actions {
            perform(TippingDialogActions.SendTipRequest::class.java) {
                // Each request starts its own payment call and flatMapSingle merges their results,
                // so overlapping requests are neither cancelled nor ordered.
                flatMapSingle { request ->
                    paymentPerformer.requestWithCode(
                        request.rideId,
                        request.fare.amount,
                        request.paymentMethod
                    ).map {
                        // Cancelled becomes an Error with no message, which the Ready branch
                        // replaces with the generic error text.
                        when (it) {
                            is PaymentResult.Completed -> TippingAction.SendTip.Success
                            PaymentResult.Cancelled -> TippingAction.SendTip.Error()
                            is PaymentResult.Failed -> TippingAction.SendTip.Error(it.text)
                        }
                    }
                }
            }

            // PerformWrapper carries the Rx action stream into a Flow and back; FlowAdapter swaps
            // each Perform action for the outcome of one TipPerformer call.
            perform(
                    TippingDialogActions.Perform::class.java,
                    PerformWrapper {
                        FlowAdapter(it, tipPerformer)
                    }
            )

            handle(
                    TippingDialogActions.ShowError::class.java
                ) {
                    // No action is sent back to the reducer from here.
                    outgoingEvents.accept(ShowErrorEvent(it.text))
                }

            handle(
                    TippingDialogActions.CloseDialog::class.java
                ) {
                    outgoingEvents.accept(DismissDialog(it.value))
                }
        }
    }

    private fun initState(
        builder: StoreBuilder.StateBuilder<TippingState>
    ) {
        builder.initialState(TippingState.Idle)
    }

    private fun bindChanges(
        changes: StoreBuilder.Changes<TippingState, Any>
    ) {
        // The receiver is the current state; each branch returns a next state, a next state plus
        // an effect action, or unhandled.
        changes.reduce { action ->
            when (val state = this) {
                is TippingState.Idle -> when (action) {
                    is TippingAction.OnStart -> {
                        changes.nextWithEffect(
                            TippingState.Loading(
                                action.rideId
                            ), TippingDialogActions.Perform
                        )
                    }

                    else -> changes.unhandled(state, action)
                }

                is TippingState.Loading -> when (action) {
                    is RideLoaded -> {
                        val tipData = action.payload

                        // The custom tip starts at zero with the payment method of the no-tip
                        // option; the arguments after rideId are positional, so their order has to
                        // match Ready's constructor.
                        changes.next(
                            TippingState.Ready(
                                rideId = state.rideId,
                                tipData.none.paymentMethod.let { FareRequest(amount = 0, paymentMethod = it) },
                                tipData.none,
                                tipData.first,
                                tipData.second,
                                tipData.third,
                                tipData.minimum,
                                tipData.maximum,
                            )
                        )
                    }

                    is RideLoadFailed -> {
                        // State stays Loading, where only another RideLoaded or RideLoadFailed is
                        // handled, so Ready is reached only if a later load result arrives.
                        changes.nextWithEffect(
                            state, TippingDialogActions.ShowError(Text.fromResource(StringIds.genericError))
                        )
                    }

                    else -> changes.unhandled(state, action)
                }

                is TippingState.Ready -> when (action) {

                    is TippingAction.SendTip -> {
                        // A custom tip below the minimum blocks sending: with minimum 100 and
                        // custom 50 the state comes back unchanged and no request goes out. A
                        // fixed choice skips this check.
                        if (state.which == TipChoice.None && state.customTip.amount < state.minimum.amount) {
                            changes.next(state)
                        } else changes.nextWithEffect(
                            state.copy(sending = true), TippingDialogActions.SendTipRequest(
                                state.rideId,
                                state.selectedAmount(),
                                action.paymentMethod
                            )
                        )
                    }

                    is TippingAction.CustomTipValue -> {
                        // Repeating the current value keeps warning, selection and focus
                        // untouched.
                        if (action.value == state.customTip.amount) {
                            changes.next(state)
                        } else {
                            // Typing a value deselects any fixed choice and keeps the custom tip's
                            // payment method.
                            val customTip = state.customTip.paymentMethod.let { FareRequest(amount = action.value, paymentMethod = it) }
                            changes.next(
                                state.copy(
                                    customTip = customTip,
                                    which = TipChoice.None,
                                    // A zero value clears the warning; otherwise it is checked against the limits.
                                    warning = when {
                                        // With minimum 100 and maximum 500: 50 gives
                                        // TipTooLow(minimum), 300 no warning, 600
                                        // TipTooHigh(maximum); with no maximum, nothing at or
                                        // above the minimum warns.
                                        action.value == 0 || action.value >= state.minimum.amount ->
                                            if (state.maximum != null &&
                                                action.value != 0 &&
                                                action.value > state.maximum.amount
                                            ) {
                                                ResultFactory.toOptional(TipWarning.TipTooHigh(state.maximum))
                                            } else Optional.empty()

                                        else -> ResultFactory.toOptional(TipWarning.TipTooLow(state.minimum))
                                    },
                                    customFocused = false
                                )
                            )
                        }
                    }

                    is TippingAction.FixedTipValue -> {
                        // The custom amount drops to zero and any warning clears, so the next
                        // SendTip sends the fixed FareRequest.
                        val customTip = state.customTip.paymentMethod.let { FareRequest(amount = 0, paymentMethod = it) }
                        changes.next(
                            state.copy(
                                customTip = customTip,
                                which = action.which,
                                warning = Optional.empty(),
                                customFocused = true
                            )
                        )
                    }

                    is TippingAction.SendTip.Error -> {
                        // The state stays Ready with sending cleared so the user can try again; a
                        // missing message falls back to the generic error text.
                        changes.nextWithEffect(
                            state.copy(sending = false), TippingDialogActions.ShowError(
                                action.message ?: Text.fromResource(StringIds.genericError)
                            )
                        )
                    }

                    is TippingAction.SendTip.Success -> {
                        // The state is kept as is, including sending; closing is left to the
                        // CloseDialog effect.
                        changes.nextWithEffect(state, TippingDialogActions.CloseDialog(true))
                    }

                    is TippingAction.CustomInputFocus -> {
                        changes.next(
                            state.copy(customFocused = false)
                        )
                    }

                    else -> changes.unhandled(state, action)
                }
            }
        }
    }

    /**
     * Maps the current choice to the FareRequest that SendTipRequest carries; as an expression the
     * when has to cover each TipChoice value.
     */
    private fun TippingState.Ready.selectedAmount() = when (this.which) {
        TipChoice.None -> this.customTip
        TipChoice.First -> this.first
        TipChoice.Second -> this.second
        TipChoice.Third -> this.third
    }

    // Runs the Rx action stream through a coroutine flow transformation.
    private class PerformWrapper(private val function: (Flow<Any>) -> Flow<Any>) :
        (Observable<out Any>) -> Observable<Any> {
        /**
         * Unconfined lets emissions continue on whichever thread resumes the coroutine instead of
         * switching dispatchers.
         */
        override fun invoke(actions: Observable<out Any>) = function(actions.asFlow()).asObservable(
            Dispatchers.Unconfined
        )

    }

    /**
     * Each value the wrapped flow delivers triggers one load; the value itself is ignored.
     */
    private class FlowAdapter(private val wrapped: Flow<Any>, private val performer: TipPerformer) :
        Flow<Any> {
        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any>) {
            wrapped.collect(FlowCollector(collector, performer))
        }

        private class FlowCollector(private val wrapped: kotlinx.coroutines.flow.FlowCollector<Any>, private val performer: TipPerformer) :
            kotlinx.coroutines.flow.FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The first step wraps a success payload in RideLoaded and passes errors through;
                // the second unwraps, giving RideLoaded on success and RideLoadFailed with the
                // error's inner value on failure.
                val loadAction = performer.perform().let {
                    when (it) {
                        is Result2.ResultError -> it
                        is Result2.ResultSuccess -> Result2.ResultSuccess(
                            RideLoaded(it.value.payload)
                        )
                    }
                }.let {
                    when (it) {
                        is Result2.ResultError -> RideLoadFailed(it.value.value)
                        is Result2.ResultSuccess -> it.value
                    }
                }
                // One load action goes downstream for each Perform received.
                wrapped.emit(loadAction)
            }

        }
    }
}
