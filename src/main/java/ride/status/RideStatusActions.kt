/*
 * Declares the contract between the ride-status screen and its view model. The view model offers
 * Observable streams of state and one-off events for the screen to subscribe to, and functions the
 * screen calls to send commands. The event streams carry RideEvent subtypes, and several of them
 * are narrowed to StatusChanged.
 */
package ride.status

import billing.PaymentMethod
import io.reactivex.rxjava3.core.Observable
import money.Money
import ridemodel.RideEvent
import ridemodel.RideState
import ridemodel.RideStatus
import statuslogic.RideDetailsState
import text.Text

/** What the ride-status screen can ask of its view model and what it can watch. */
interface RideStatusActions {
    /**
     * Streams of current values: the whole RideState, then single facets such as flags, money,
     * payment method, texts and solution lists.
     */
    val rideState: Observable<RideState>
    val stateStream: Observable<RideStatus>
    val startState: Observable<Boolean>
    val drawerState: Observable<Boolean>
    val refreshCompletion: Observable<Unit>
    val fareState: Observable<Money>
    val paymentState: Observable<PaymentMethod>
    val activeRide: Observable<Boolean>
    val statusStream: Observable<Text>
    val statusSignals: Observable<Text>
    val shareState: Observable<Boolean>
    val autonomousState: Observable<Boolean>
    val detailsState: Observable<RideDetailsState>
    val solutionItems: Observable<List<SolutionItem>>
    val offeredSolutionItems: Observable<List<SolutionItem>>
    val showAutonomousOnboarding: Observable<Unit>

    /**
     * One-off events: the full RideEvent stream, then streams of a single subtype; errors carries
     * a Text and stationSignals a String.
     */
    val rideEvents: Observable<RideEvent>
    val statusEvents: Observable<RideEvent.StatusChanged>
    val vehicleSignals: Observable<RideEvent.StatusChanged>
    val cancelSignals: Observable<RideEvent.StatusChanged>
    val rideEndSignals: Observable<RideEvent.StatusChanged>
    val finishedEvents: Observable<RideEvent.StatusChanged>
    val shareEvents: Observable<RideEvent.Share>
    val dismissSignals: Observable<RideEvent.Dismissed>
    val errors: Observable<Text>
    val stationSignals: Observable<String>

    /**
     * Commands the screen sends; only dispatchTicket and dispatchStation carry data, each an id
     * string.
     */
    fun dispatchInit()
    fun dispatchRefresh()
    fun dispatchCancel()
    fun dispatchStart()
    fun dispatchStop()
    fun dispatchDismiss()
    fun dispatchTicket(ticketId: String)
    fun dispatchStation(stationId: String)
    fun dispatchRideStart()
    fun dispatchRideEnd()
    fun closeDrawer()
}
