package app.tipping

import Ii.f0_2
import Li.g_2
import Li.h_2
import Qi.i_2
import Uh.o_2
import tipdata.TipPerformer
import results.Result2
import uitext.Text
import resources.StringIds
import optionals.ResultFactory
import app.payment.PaymentResult
import app.payment.RequestWithCode
import hh.k_2
import hh.l_2
import hh.n_2
import hh.t_2
import hh.v_2
import hh.w_2
import knotlogging.KnotLogging
import pricing.FareRequest
import vi.b_2
import java.util.Optional

internal object TippingDialogFlow {
    fun create(outgoingEvents: b_2<Any>, tipPerformer: TipPerformer, paymentPerformer: RequestWithCode) =
        createFlow(outgoingEvents, tipPerformer, paymentPerformer)

    private fun createFlow(
        outgoingEvents: b_2<Any>,
        tipPerformer: TipPerformer,
        paymentPerformer: RequestWithCode,
    ): k_2 = n_2.a {
        KnotLogging.attach(this, "TippingDialog")
        e { initFlow(this) }
        c { bindChanges(this) }
        setOn(this, paymentPerformer, tipPerformer, outgoingEvents)
    }

    /**
     * These handlers serve the actions the transitions in bindChanges emit: SendTipRequest,
     * Perform, ShowError and CloseDialog.
     */
    private fun setOn(
        knot: l_2,
        paymentPerformer: RequestWithCode,
        tipPerformer: TipPerformer,
        outgoingEvents: b_2<Any>,
    ) {
        knot.a {
            // Each tip request becomes one payment call; a cancelled payment maps to Error without
            // text, which later shows the generic error.
            a(v_2(TippingDialogActions.SendTipRequest::class.java) { requests ->
                requests.O { request ->
                    paymentPerformer.requestWithCode(
                        request.rideId,
                        request.fare.amount,
                        request.paymentMethod
                    ).t {
                        when (it) {
                            is PaymentResult.Completed -> TippingAction.SendTip.Success
                            PaymentResult.Cancelled -> TippingAction.SendTip.Error()
                            is PaymentResult.Failed -> TippingAction.SendTip.Error(it.text)
                        }
                    }
                }
            })

            a(
                v_2(
                    TippingDialogActions.Perform::class.java,
                    PerformWrapper {
                        // Tip data is loaded by FlowAdapter, which turns every Perform into
                        // RideLoaded or RideLoadFailed.
                        FlowAdapter(it, tipPerformer)
                    }
                ),
            )

            b(
                w_2(
                    TippingDialogActions.ShowError::class.java
                ) {
                    outgoingEvents.f(ShowErrorEvent(it.text))
                }
            )

            b(
                w_2(
                    TippingDialogActions.CloseDialog::class.java
                ) {
                    // Only SendTip.Success emits CloseDialog, always with true.
                    outgoingEvents.f(DismissDialog(it.value))
                }
            )
        }
    }

    private fun initFlow(
        t: t_2
    ) {
        t.c(TippingState.Idle)
    }

    private fun bindChanges(
        changes: l_2.a_2
    ) {
        changes.e { b ->
            when (val w = this) {
                is TippingState.Idle -> when (b) {
                    is TippingAction.OnStart -> {
                        // Only OnStart leaves Idle; the ride id is kept in Loading and Perform
                        // starts the tip data load.
                        changes.d(
                            TippingState.Loading(
                                b.rideId
                            ), TippingDialogActions.Perform
                        )
                    }

                    else -> changes.f(w, b)
                }

                is TippingState.Loading -> when (b) {
                    is RideLoaded -> {
                        val tipData = b.payload

                        // The custom tip starts at zero, using the payment method of the no-tip
                        // option.
                        changes.a(
                            TippingState.Ready(
                                rideId = w.rideId,
                                tipData.none.paymentMethod.let { FareRequest(amount = 0, paymentMethod = it) },
                                tipData.none,
                                tipData.first,
                                tipData.second,
                                tipData.third,
                                tipData.minimum,
                            )
                        )
                    }

                    is RideLoadFailed -> {
                        // On failure the state stays Loading and only an error is shown.
                        changes.d(
                            w, TippingDialogActions.ShowError(Text.of(StringIds.genericError))
                        )
                    }

                    else -> changes.f(w, b)
                }

                is TippingState.Ready -> when (b) {

                    is TippingAction.SendTip -> {
                        // A custom tip below the minimum is not sent and the state is unchanged,
                        // e.g. minimum 100 and custom 50. An untouched custom amount is 0, so this
                        // also blocks sending whenever the minimum is above 0.
                        if (w.which == TipChoice.None && w.customTip.amount < w.minimum.amount) {
                            changes.a(w)
                        } else changes.d(
                            w.copy(sending = true), TippingDialogActions.SendTipRequest(
                                w.rideId,
                                w.selectedAmount(),
                                b.paymentMethod
                            )
                        )
                    }

                    is TippingAction.CustomTipValue -> {
                        // Repeating the current amount keeps the state, so which and the warning
                        // are not reset.
                        if (b.value == w.customTip.amount) {
                            changes.a(w)
                        } else {
                            val customTip = w.customTip.paymentMethod.let { FareRequest(amount = b.value, paymentMethod = it) }
                            changes.a(
                                w.copy(
                                    customTip = customTip,
                                    which = TipChoice.None,
                                    // A zero value clears the warning; otherwise it is checked against the limits.
                                    warning = when {
                                        // With minimum 100 and maximum 5000: 300 gives no warning,
                                        // 50 gives TipTooLow(minimum), 6000 gives
                                        // TipTooHigh(maximum). A null maximum disables the upper
                                        // check.
                                        b.value == 0 || b.value >= w.minimum.amount ->
                                            if (w.maximum != null &&
                                                b.value != 0 &&
                                                b.value > w.maximum.amount
                                            ) {
                                                ResultFactory.toOptional(TipWarning.TipTooHigh(w.maximum))
                                            } else Optional.empty()

                                        else -> ResultFactory.toOptional(TipWarning.TipTooLow(w.minimum))
                                    },
                                    customFocused = false
                                )
                            )
                        }
                    }

                    is TippingAction.FixedTipValue -> {
                        // Choosing a fixed tip resets the custom amount to 0 and drops its
                        // warning, so a stale custom value is never sent.
                        val customTip = w.customTip.paymentMethod.let { FareRequest(amount = 0, paymentMethod = it) }
                        changes.a(
                            w.copy(
                                customTip = customTip,
                                which = b.which,
                                warning = Optional.empty(),
                                customFocused = true
                            )
                        )
                    }

                    is TippingAction.SendTip.Error -> {
                        // Clearing sending allows another SendTip; a missing message falls back to
                        // the generic error.
                        changes.d(
                            w.copy(sending = false), TippingDialogActions.ShowError(
                                b.message ?: Text.of(StringIds.genericError)
                            )
                        )
                    }

                    is TippingAction.SendTip.Success -> {
                        changes.d(w, TippingDialogActions.CloseDialog(true))
                    }

                    is TippingAction.CustomInputFocus -> {
                        changes.a(
                            w.copy(customFocused = false)
                        )
                    }

                    else -> changes.f(w, b)
                }
            }
        }
    }

    /**
     * None selects the custom amount, the only amount the minimum check in SendTip applies to.
     */
    private fun TippingState.Ready.selectedAmount() = when (this.which) {
        TipChoice.None -> this.customTip
        TipChoice.First -> this.first
        TipChoice.Second -> this.second
        TipChoice.Third -> this.third
    }

    // Runs the Rx action stream through a coroutine flow transformation.
    private class PerformWrapper(private val function: (g_2) -> g_2) :
        (o_2) -> o_2 {
        override fun invoke(o: o_2) = i_2.d(
            function(i_2.b(o)),
            f0_2.d()
        )

    }

    private class FlowAdapter(private val wrapped: g_2, private val performer: TipPerformer) :
        g_2 {
        override suspend fun a(collector: h_2) {
            wrapped.a(FlowCollector(collector, performer))
        }

        private class FlowCollector(private val wrapped: h_2, private val performer: TipPerformer) :
            h_2 {
            override suspend fun b(o: Any) {
                (o as TippingDialogActions.Perform)
                // Each Perform calls perform() once; a success payload is wrapped as RideLoaded,
                // then an error is unwrapped into RideLoadFailed, so exactly one action is
                // emitted.
                val tipData = performer.perform().let {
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
                wrapped.b(tipData)
            }

        }
    }
}
