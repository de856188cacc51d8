/*
 * Creates the ride status view model from a Dagger component built with every module and a knot
 * factory for this ride. The component is built on the first create call, cached and reused
 * afterwards. Each call checks it against this factory's ride id and mode before returning its
 * view model.
 */
package ride.status

import address.SharingModule
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentComponent
import clock.ClockModule
import data.DataModule
import dispatcher.DispatcherModule
import drawer.RepositoryModule
import formatter.FormatterModule
import io.IoModule
import location.LocationModule
import network.NetworkModule
import pricing.PricingModule
import resources.ResourcesModule
import ridemodel.RideMode
import signal.SignalModule
import app.time.TimeModule

internal class RideStatusViewModelFactory(
    private val rideId: String,
    private val historical: Boolean,
) :
    ViewModelProvider.Factory {
    private var cachedComponent: RideStatusComponent? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The historical flag picks the mode: false gives Active, which both the knot factory and
        // the check below use.
        val rideMode = if (historical) {
            RideMode.Historical
        } else {
            RideMode.Active
        }

        val viewModelComponent = this.cachedComponent ?: DaggerRideStatusComponent.builder()
            .pricing(PricingModule.create())
            .location(LocationModule.create())
            .network(NetworkModule.create())
            .dispatcher(DispatcherModule.create())
            .clock(ClockModule.create())
            .resources(ResourcesModule.create())
            .paymentHolder(PaymentComponent.create())
            .formatter(FormatterModule.create())
            .knotFactory(RideStatusKnotFactory(rideId = rideId, rideMode = rideMode))
            .repository(RepositoryModule.create())
            .timeModule(TimeModule.create())
            .sharing(SharingModule.create())
            .ioModule(IoModule.create())
            .signalModule(SignalModule.create())
            .dataModule(DataModule.create())
            .build()
            .also { this.cachedComponent = it }

        // Throws IllegalStateException if the component reports a different ride id or mode than
        // this factory holds.
        check(
            viewModelComponent.rideId == rideId &&
                    viewModelComponent.rideMode == rideMode,
        )

        // The cast is unchecked, so requesting an unrelated type fails only where the caller uses
        // the result.
        return viewModelComponent.viewModel() as T
    }
}
