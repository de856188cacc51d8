/*
 * Exposes a ride's status to the UI. Commands go into the knot's input, and readable streams are
 * derived from either the knot's state or the signal relay. Some streams wrap each state or signal
 * in a RideStatusContext carrying the current time and formatters, so mappers can build display
 * data; others apply extension mappers to the raw stream. Sharing, vehicle, tipping and door
 * unlocking behaviour comes from the injected delegates. When the view model is cleared, the
 * coroutine scope is cancelled and the knot disposed.
 */
package ride.status

import address.AddressFormatter
import android.content.res.Resources
import app.payment.DisplayModeRenderer
import app.payment.FormatMoneyAction
import drawer.DrawerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import ridemodel.RideEvent
import ridemodel.RideState
import statuslogic.ShareRideDelegate
import statuslogic.ShowAutonomousOnboardingDelegate
import statuslogic.ShowTippingDelegate
import statuslogic.UnlockDoorDelegate
import statuslogic.VehicleDelegate
import statuslogic.autonomousState
import statuslogic.cancelRide
import statuslogic.cancelSignals
import statuslogic.detailsState
import statuslogic.dismissRide
import statuslogic.dismissSignals
import statuslogic.drawerState
import statuslogic.endRide
import statuslogic.errors
import statuslogic.fareState
import statuslogic.finishedEvents
import statuslogic.initRide
import statuslogic.paymentState
import statuslogic.refreshCompletion
import statuslogic.refreshRide
import statuslogic.rideEndSignals
import statuslogic.rideEvents
import statuslogic.rideStart
import statuslogic.rideState
import statuslogic.shareEvents
import statuslogic.shareState
import statuslogic.startRide
import statuslogic.startState
import statuslogic.stateStream
import statuslogic.stationSelected
import statuslogic.stationSignals
import statuslogic.statusEvents
import statuslogic.statusSignals
import statuslogic.statusStream
import statuslogic.stopRide
import statuslogic.ticketSelected
import statuslogic.vehicleSignals
import time.TimeFormatter
import time.TimeProvider
import time.TimeRangeFormatter
import base.BaseViewModel

/**
 * Its own RideStatusActions members are written out below, while the four delegate interfaces are
 * forwarded whole to the injected instances.
 */
internal class RideStatusViewModel(
    private val knot: RideStatusKnot,
    private val signaler: RideStatusSignaler,
    private val resources: Resources,
    private val timeFormatter: TimeFormatter,
    private val timeRangeFormatter: TimeRangeFormatter,
    private val addressFormatter: AddressFormatter,
    private val formatMoneyAction: FormatMoneyAction,
    private val formatPaymentMethodAction: DisplayModeRenderer,
    private val timeProvider: TimeProvider,
    private val drawerRepository: DrawerRepository,
    private val shareRideDelegate: ShareRideDelegate,
    private val vehicleDelegate: VehicleDelegate,
    private val showTippingDelegate: ShowTippingDelegate,
    private val unlockDoorDelegate: UnlockDoorDelegate,
    private val showAutonomousOnboardingDelegate: ShowAutonomousOnboardingDelegate,
    private val coroutineScope: CoroutineScope,
) : BaseViewModel(),
    RideStatusActions,
    ShareRideDelegate by shareRideDelegate,
    VehicleDelegate by vehicleDelegate,
    ShowTippingDelegate by showTippingDelegate,
    UnlockDoorDelegate by unlockDoorDelegate {

    /**
     * Both extension overloads funnel into createContext, so events and states get identical
     * context wiring.
     */
    private fun RideEvent.toContext(): RideStatusContext = createContext(value = this)

    private fun RideState.toContext(): RideStatusContext = createContext(value = this)

    /**
     * Reads the clock on every call, so each emitted context carries the time it was mapped rather
     * than the time the view model was built.
     */
    private fun createContext(value: Any): RideStatusContext {
        val now = timeProvider.now()

        return RideStatusContext(
            value = value,
            now = now,
            resources = resources,
            timeFormatter = timeFormatter,
            timeRangeFormatter = timeRangeFormatter,
            addressFormatter = addressFormatter,
            formatMoneyAction = formatMoneyAction,
            formatPaymentMethodAction = formatPaymentMethodAction,
        )
    }

    // a new shared stream is created on every access
    private val sharedSignals
        get() = signaler.map { it.toContext() }.share()

    /**
     * Each property built on this gets its own mapping of knot states, so one state read by two
     * properties becomes two contexts whose now values may differ.
     */
    private val sharedStates
        get() = knot.state.map { it.toContext() }.share()

    override val rideEndSignals
        get() = signaler.rideEndSignals()

    /**
     * Each dispatch method only pushes a command into the knot's input; any resulting change
     * arrives later through knot.state.
     */
    override fun dispatchRefresh() {
        knot.input().refreshRide()
    }

    override val rideState
        get() = knot.state.rideState()

    override fun dispatchCancel() {
        knot.input().cancelRide()
    }

    override val vehicleSignals
        get() = signaler.vehicleSignals()

    override fun dispatchStart() {
        knot.input().startRide()
    }

    override val startState
        get() = knot.state.startState()

    override val stateStream
        get() = knot.state.stateStream()

    override fun dispatchStop() {
        knot.input().stopRide()
    }

    override val drawerState
        get() = knot.state.drawerState()

    /**
     * Closing the drawer goes to the repository, not the knot, so it sends no ride command.
     */
    override fun closeDrawer() {
        drawerRepository.close()
    }

    override val rideEvents
        get() = signaler.rideEvents()

    override val refreshCompletion
        get() = knot.state.refreshCompletion()

    override val fareState
        get() = knot.state.fareState()

    override val shareEvents
        get() = signaler.shareEvents()

    override val cancelSignals
        get() = signaler.cancelSignals()

    override val statusEvents
        get() = signaler.statusEvents()

    override val paymentState
        get() = knot.state.paymentState()

    /**
     * Emits true while the loaded ride is not historical, and distinctUntilChanged drops repeats:
     * states Loaded(Active), Loaded(Active), Initial give true, then false.
     */
    override val activeRide
        get() = sharedStates.map(ActiveRideFilter()).distinctUntilChanged()

    override fun dispatchDismiss() {
        knot.input().dismissRide()
    }

    override fun dispatchInit() {
        knot.input().initRide()
    }

    override val errors
        get() = sharedSignals.errors

    override val statusSignals
        get() = sharedStates.statusSignals()

    override val finishedEvents
        get() = signaler.finishedEvents()

    override fun dispatchTicket(ticketId: String) {
        knot.input().ticketSelected(ticketId)
    }

    override val shareState
        get() = sharedStates.shareState()

    override fun dispatchStation(stationId: String) {
        knot.input().stationSelected(stationId)
    }

    override fun dispatchRideEnd() {
        knot.input().endRide()
    }

    override val stationSignals
        get() = sharedSignals.stationSignals()

    /**
     * Re-emits only when the offered item list is unequal to the previous one, so repeated states
     * with the same solution emit nothing new.
     */
    override val offeredSolutionItems
        get() = sharedStates.map(OfferedSolutionsMapper()).distinctUntilChanged()

    override val statusStream
        get() = sharedStates.statusStream()

    override val autonomousState
        get() = sharedStates.autonomousState()

    /**
     * Maps the raw state without a context, because SolutionListMapper needs neither a formatter
     * nor the time.
     */
    override val solutionItems
        get() = knot.state.map(SolutionListMapper()).distinctUntilChanged()

    override fun dispatchRideStart() {
        knot.input().rideStart()
    }

    /**
     * Cancels the scope and disposes the knot before the base cleanup runs, which stops work
     * launched in the scope and releases the knot.
     */
    override fun onCleared() {
        coroutineScope.cancel()
        knot.dispose()
        super.onCleared()
    }

    override val detailsState
        get() = sharedStates.detailsState()

    override val dismissSignals
        get() = signaler.dismissSignals()

    /**
     * Read straight from its delegate, because the class does not implement that delegate's
     * interface by delegation.
     */
    override val showAutonomousOnboarding
        get() = showAutonomousOnboardingDelegate.showAutonomousOnboarding
}
