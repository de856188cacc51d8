/*
 * Lists the ride screens as singleton objects: nine content screens and a Missing case under
 * Unknown, which a when over RideScreen must cover to be exhaustive.
 */
package app.elrevo.format

/** The ride screens the app can open. */
sealed class RideScreen {
    sealed class Content : RideScreen() {
        object Booking : Content()
        object Cancelled : Content()
        object Completed : Content()
        object Scheduled : Content()
        object Upcoming : Content()
        object Pending : Content()
        object Failed : Content()
        object Other : Content()
        object Error : Content()
    }

    sealed class Unknown : RideScreen() {
        object Missing : Unknown()
    }
}
