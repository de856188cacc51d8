/*
 * Builds the ride-status screen's object graph from modules kept in a map keyed by class. The
 * Builder's setters fill the map, build() passes it to the private constructor, and the component
 * reads each entry back by its class. knotFactory is read at construction and supplies the ride id
 * and mode, while viewModel() wires a store, a signaler and the other modules into a new
 * RideStatusViewModel.
 */
package ride.status

import address.SharingModule
import app.payment.PaymentComponent
import clock.ClockModule
import app.di.ComponentBuilder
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
import ridemodel.RideState
import signal.SignalModule
import statuslogic.BackendPrime
import statuslogic.ShareRideDelegate
import statuslogic.ShowAutonomousOnboardingDelegate
import statuslogic.ShowTippingDelegate
import statuslogic.SignalPrime
import statuslogic.UnlockDoorDelegate
import statuslogic.VehicleDelegate
import app.time.TimeModule
import time.TimeProvider

/** Written by hand in the style of Dagger's generated components: build() needs every module set. */
internal class DaggerRideStatusComponent private constructor(private val modules: Map<Class<*>, Any>) : RideStatusComponent {

    /**
     * Every setter stores its module under the class listed in REQUIRED, which is the same key
     * that module() reads back; storing it under any other class would leave the component's
     * lookup unmatched.
     */
    class Builder internal constructor() : ComponentBuilder<Builder>(REQUIRED) {
        fun pricing(module: PricingModule) = set(PricingModule::class.java, module)
        fun location(module: LocationModule) = set(LocationModule::class.java, module)
        fun network(module: NetworkModule) = set(NetworkModule::class.java, module)
        fun dispatcher(module: DispatcherModule) = set(DispatcherModule::class.java, module)
        fun clock(module: ClockModule) = set(ClockModule::class.java, module)
        fun resources(module: ResourcesModule) = set(ResourcesModule::class.java, module)
        fun paymentHolder(component: PaymentComponent) = set(PaymentComponent::class.java, component)
        fun formatter(module: FormatterModule) = set(FormatterModule::class.java, module)
        /**
         * This is not a Dagger module but is stored like one. The component reads it first, at
         * construction, and takes the ride id, mode, signaler, store and scope from it.
         */
        fun knotFactory(factory: RideStatusKnotFactory) = set(RideStatusKnotFactory::class.java, factory)
        fun repository(module: RepositoryModule) = set(RepositoryModule::class.java, module)
        fun timeModule(module: TimeModule) = set(TimeModule::class.java, module)
        fun sharing(module: SharingModule) = set(SharingModule::class.java, module)
        fun ioModule(module: IoModule) = set(IoModule::class.java, module)
        fun signalModule(module: SignalModule) = set(SignalModule::class.java, module)
        fun dataModule(module: DataModule) = set(DataModule::class.java, module)

        fun build(): RideStatusComponent = DaggerRideStatusComponent(modules())
    }

    /**
     * The cast is unchecked, so nothing here verifies the stored type; that rests on each key
     * having been filled by its matching Builder setter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> module(type: Class<T>) = modules[type] as T

    private val knotFactory = module(RideStatusKnotFactory::class.java)

    /**
     * This is a getter, not a stored value, so each read goes back to knotFactory.
     */
    override val rideId get() = knotFactory.rideId

    override val rideMode get() = knotFactory.rideMode

    /** A new view model, with its own store and signaler, on every call. */
    override fun viewModel(): RideStatusViewModel {
        val payments = module(PaymentComponent::class.java)
        // Each view model gets its own signaler, which goes both to SignalPrime and to the view
        // model, so the two share it.
        val signaler = knotFactory.createSignaler()
        val backend = BackendPrime(rideId, module(NetworkModule::class.java).apiService, module(DispatcherModule::class.java).dispatcher)
        // Both primes exist before createKnot runs, as the store needs its primes connected before
        // it is composed.
        val knot = knotFactory.createKnot(setOf(backend, SignalPrime(signaler)))
        val onboarding = object : ShowAutonomousOnboardingDelegate {
            // Emits Unit once, for the first Loaded state in Active mode whose details are
            // autonomous. Null details fail the check, so a Loaded state without details is
            // skipped, and take(1) ends the stream after the first match.
            override val showAutonomousOnboarding = knot.state.ofType(RideState.Loaded::class.java)
                .filter { it.mode == RideMode.Active && it.details?.autonomous == true }.take(1).map { }
        }
        // The sharing, vehicle, tipping and door delegates are empty objects, since their
        // interfaces declare no members.
        return RideStatusViewModel(
            knot = knot,
            signaler = signaler,
            resources = module(ResourcesModule::class.java).resources,
            timeFormatter = module(TimeModule::class.java).timeFormatter(),
            timeRangeFormatter = module(FormatterModule::class.java).timeRangeFormatter,
            addressFormatter = payments.addressFormatter,
            formatMoneyAction = payments.formatMoneyAction,
            formatPaymentMethodAction = payments.displayModeRenderer,
            timeProvider = TimeProvider(module(ClockModule::class.java).clock),
            drawerRepository = module(RepositoryModule::class.java).drawerRepository,
            shareRideDelegate = object : ShareRideDelegate {},
            vehicleDelegate = object : VehicleDelegate {},
            showTippingDelegate = object : ShowTippingDelegate {},
            unlockDoorDelegate = object : UnlockDoorDelegate {},
            showAutonomousOnboardingDelegate = onboarding,
            coroutineScope = knotFactory.createScope(),
        )
    }

    companion object {
        /**
         * Fifteen classes, one for each Builder setter; the knot factory and the payment component
         * are among them.
         */
        private val REQUIRED = listOf(
            PricingModule::class.java, LocationModule::class.java, NetworkModule::class.java, DispatcherModule::class.java,
            ClockModule::class.java, ResourcesModule::class.java, PaymentComponent::class.java, FormatterModule::class.java,
            RideStatusKnotFactory::class.java, RepositoryModule::class.java, TimeModule::class.java, SharingModule::class.java,
            IoModule::class.java, SignalModule::class.java, DataModule::class.java,
        )

        fun builder() = Builder()
    }
}
