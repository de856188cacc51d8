/*
 * Derives the ride screen's streams from the ride state, read directly or inside a
 * RideStatusContext, and from the ride events. Values that exist only for a loaded ride go through
 * the private helpers details and loaded, which skip an emission instead of emitting null. Boolean
 * and status streams drop repeats with distinctUntilChanged, and the event streams pick events by
 * type and status.
 */
package statuslogic

import api.ApiError
import app.main.R
import app.payment.DisplayModeRenderer
import billing.PaymentMethod
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import money.Money
import ride.status.RideStatusContext
import ridemodel.RideDetails
import ridemodel.RideEvent
import ridemodel.RideMode
import ridemodel.RideState
import ridemodel.RideStatus
import text.Text
import time.TimeFormatter

/** The ride's pick-up day and time window, fare and payment method, as the screen shows them. */
data class RideDetailsState(val date: String, val time: String, val fare: Text?, val paymentMethod: Text?)

// The ride's state

fun Observable<RideState>.rideState(): Observable<RideState> = hide()

/** The loaded ride's status. */
fun Observable<RideState>.stateStream(): Observable<RideStatus> = details { it.status }.distinctUntilChanged()

/** Whether the rider can start the ride: the vehicle waits at the pick-up of a ride being followed. */
fun Observable<RideState>.startState(): Observable<Boolean> =
    map { it is RideState.Loaded && it.mode == RideMode.Active && it.details?.status == RideStatus.VehicleArrived }.distinctUntilChanged()

/** Whether the drawer has a ride to show. */
fun Observable<RideState>.drawerState(): Observable<Boolean> = map { it is RideState.Loaded && it.details != null }.distinctUntilChanged()

/** Emits each time a refresh has come back. */
fun Observable<RideState>.refreshCompletion(): Observable<Unit> =
    map { it is RideState.Loaded && it.refreshing }.distinctUntilChanged().filter { !it }.skip(1).map { }

/**
 * Repeats are not dropped: every state update of a loaded ride with a fare, such as a change of
 * the refreshing flag, emits the fare again.
 */
fun Observable<RideState>.fareState(): Observable<Money> = details { it.fare }

fun Observable<RideState>.paymentState(): Observable<PaymentMethod> = details { it.paymentMethod }

/**
 * mapOptional skips an emission when the state is not Loaded, has no details, or value returns
 * null, so a ride without a fare emits nothing from fareState.
 */
private fun <T : Any> Observable<RideState>.details(value: (RideDetails) -> T?) =
    mapOptional { Optional.ofNullable((it as? RideState.Loaded)?.details?.let(value)) }

// The ride's state mapped for the screen

fun Observable<RideStatusContext>.statusStream(): Observable<Text> = loaded { _, details -> details.status.label() }

/** The status text each time the status changes after the first load. */
fun Observable<RideStatusContext>.statusSignals(): Observable<Text> = statusStream().distinctUntilChanged().skip(1)

/** Whether the ride can be shared: a followed ride that has not finished. */
fun Observable<RideStatusContext>.shareState(): Observable<Boolean> =
    loaded { state, details -> state.mode == RideMode.Active && !details.status.finished }.distinctUntilChanged()

/**
 * The details' autonomous flag, emitted only when it changes.
 */
fun Observable<RideStatusContext>.autonomousState(): Observable<Boolean> = loaded { _, details -> details.autonomous }.distinctUntilChanged()

/**
 * The date is formatted against the context's now, so the year appears only when the pick-up falls
 * in another year; a missing fare or payment method gives a null field rather than a skipped
 * emission.
 */
fun Observable<RideStatusContext>.detailsState(): Observable<RideDetailsState> = loaded { _, details ->
    RideDetailsState(
        date = timeFormatter.format(details.pickupFrom, now, TimeFormatter.Style.DATE_MEDIUM),
        time = timeRangeFormatter.format(details.pickupFrom, details.pickupTo),
        fare = details.fare?.let { formatMoneyAction.format(it) },
        paymentMethod = details.paymentMethod?.let { formatPaymentMethodAction.render(it, DisplayModeRenderer.DisplayMode.TITLE_ONLY) },
    )
}

/**
 * value runs with the context as receiver, which gives it the context's formatters and now;
 * context.value holds the ride state.
 */
private fun <T : Any> Observable<RideStatusContext>.loaded(value: RideStatusContext.(RideState.Loaded, RideDetails) -> T) =
    mapOptional { context ->
        val state = context.value as? RideState.Loaded
        Optional.ofNullable(state?.details?.let { context.value(state, it) })
    }

/**
 * Used as an expression, this when must cover every status, so a status added to RideStatus needs
 * its own string here before the code compiles.
 */
private fun RideStatus.label() = Text.fromResource(
    when (this) {
        RideStatus.Booked -> R.string.ride_status_booked
        RideStatus.VehicleApproaching -> R.string.ride_status_vehicle_approaching
        RideStatus.VehicleArrived -> R.string.ride_status_vehicle_arrived
        RideStatus.PickedUp -> R.string.ride_status_picked_up
        RideStatus.Completed -> R.string.ride_status_completed
        RideStatus.Cancelled -> R.string.ride_status_cancelled
    },
)

// The ride's signals

fun Observable<RideEvent>.rideEvents(): Observable<RideEvent> = hide()

fun Observable<RideEvent>.statusEvents(): Observable<RideEvent.StatusChanged> = ofType(RideEvent.StatusChanged::class.java)

/**
 * Only the two statuses that concern the vehicle pass: on its way or already at the pick-up.
 */
fun Observable<RideEvent>.vehicleSignals(): Observable<RideEvent.StatusChanged> =
    statusEvents().filter { it.status == RideStatus.VehicleApproaching || it.status == RideStatus.VehicleArrived }

fun Observable<RideEvent>.cancelSignals(): Observable<RideEvent.StatusChanged> = statusEvents().filter { it.status == RideStatus.Cancelled }

fun Observable<RideEvent>.rideEndSignals(): Observable<RideEvent.StatusChanged> = statusEvents().filter { it.status == RideStatus.Completed }

fun Observable<RideEvent>.finishedEvents(): Observable<RideEvent.StatusChanged> = statusEvents().filter { it.status.finished }

fun Observable<RideEvent>.shareEvents(): Observable<RideEvent.Share> = ofType(RideEvent.Share::class.java)

fun Observable<RideEvent>.dismissSignals(): Observable<RideEvent.Dismissed> = ofType(RideEvent.Dismissed::class.java)

/** The messages of the backend calls that failed. */
val Observable<RideStatusContext>.errors: Observable<Text>
    get() = mapOptional { Optional.ofNullable((it.value as? RideEvent.Failed)?.error?.message()) }

/**
 * Takes the station id of each StationSelected event in the context's value; any other value is
 * skipped.
 */
fun Observable<RideStatusContext>.stationSignals(): Observable<String> =
    mapOptional { Optional.ofNullable((it.value as? RideEvent.StationSelected)?.stationId) }

/**
 * Only an HTTP error whose body has a message shows that message as plain text; any other error,
 * and an HTTP error without a message, shows the generic failure string.
 */
private fun ApiError.message() =
    (this as? ApiError.HttpError)?.body?.message?.let(Text::fromString) ?: Text.fromResource(R.string.ride_status_failed)
