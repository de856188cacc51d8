/*
 * Builds the object graph behind the subscription screen. Builder collects one SubscriptionModule
 * and seven upstream components, and build() refuses to continue until all eight are set.
 * SubscriptionComponentImpl then creates each dependency on request. Each getViewModel call builds
 * a new SubscriptionViewModelImpl with new repositories, loaders and formatters. Only the
 * StateSource is kept once per component, so filter setters and flow providers created at
 * different times share the same state. Upstream objects are pulled from the other components'
 * accessors at request time and checked for null as they arrive.
 */
package app.subscription;

import app.analytics.AnalyticsComponent;

import app.billing.BillingComponent;

import app.payment.PaymentComponent;

import app.elrevo.format.ElreVoFormatter;
import app.elrevo.format.StateSource;
import app.elrevo.format.StateSourceFactory;

import app.rides.BookingCheck;
import app.rides.BookingValidator;
import app.rides.BookedRidesFlowProvider;
import app.rides.RideFilterSetter;
import app.rides.RideRequestFactory;
import app.rides.RideSeriesPager;
import app.rides.RidesListLoader;
import app.rides.RidesRepository;

import app.settings.SettingsComponent;

import app.storage.StorageComponent;

import app.time.TimeModule;

import app.tracker.TrackerComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DaggerSubscriptionComponent {
    /**
     * Each call returns a separate Builder, so two builders never share collected values.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters may be called in any order, and calling one twice keeps the last value. A null
     * argument fails at once with a NullPointerException from checkNotNull, while a setter never
     * called is only caught in build().
     */
    public static final class Builder {
        private SubscriptionModule subscriptionModule;
        private SettingsComponent settingsComponent;
        private PaymentComponent paymentComponent;
        private AnalyticsComponent analyticsComponent;
        private BillingComponent billingComponent;
        private StorageComponent storageComponent;
        private TimeModule timeModule;
        private TrackerComponent trackerComponent;

        public Builder trackerComponent(TrackerComponent trackerComponent) {
            this.trackerComponent = Preconditions.checkNotNull(trackerComponent);
            return this;
        }

        public Builder settingsComponent(SettingsComponent settingsComponent) {
            this.settingsComponent = Preconditions.checkNotNull(settingsComponent);
            return this;
        }

        /**
         * The checks run in the order listed and stop at the first unset field with an
         * IllegalStateException naming that class. For example, if only timeModule and
         * trackerComponent are missing, the message names TimeModule. No object is created until
         * all eight pass.
         */
        public SubscriptionComponent build() {
            Preconditions.checkBuilderRequirement(subscriptionModule, SubscriptionModule.class);
            Preconditions.checkBuilderRequirement(settingsComponent, SettingsComponent.class);
            Preconditions.checkBuilderRequirement(paymentComponent, PaymentComponent.class);
            Preconditions.checkBuilderRequirement(analyticsComponent, AnalyticsComponent.class);
            Preconditions.checkBuilderRequirement(billingComponent, BillingComponent.class);
            Preconditions.checkBuilderRequirement(storageComponent, StorageComponent.class);
            Preconditions.checkBuilderRequirement(timeModule, TimeModule.class);
            Preconditions.checkBuilderRequirement(trackerComponent, TrackerComponent.class);
            return new SubscriptionComponentImpl(subscriptionModule, settingsComponent, paymentComponent, analyticsComponent,
                    billingComponent, storageComponent, timeModule, trackerComponent);
        }

        public Builder storageComponent(StorageComponent storageComponent) {
            this.storageComponent = Preconditions.checkNotNull(storageComponent);
            return this;
        }

        public Builder timeModule(TimeModule timeModule) {
            this.timeModule = Preconditions.checkNotNull(timeModule);
            return this;
        }

        public Builder analyticsComponent(AnalyticsComponent analyticsComponent) {
            this.analyticsComponent = Preconditions.checkNotNull(analyticsComponent);
            return this;
        }

        public Builder billingComponent(BillingComponent billingComponent) {
            this.billingComponent = Preconditions.checkNotNull(billingComponent);
            return this;
        }

        public Builder paymentComponent(PaymentComponent paymentComponent) {
            this.paymentComponent = Preconditions.checkNotNull(paymentComponent);
            return this;
        }

        public Builder subscriptionModule(SubscriptionModule subscriptionModule) {
            this.subscriptionModule = Preconditions.checkNotNull(subscriptionModule);
            return this;
        }

        /**
         * The private constructor leaves builder() as the only way to get a Builder.
         */
        private Builder() {}
    }

    /**
     * Keeps the upstream components themselves rather than their products, so every factory method
     * below reads their accessors again on each call.
     */
    private static final class SubscriptionComponentImpl implements SubscriptionComponent {
        /**
         * Not final because it is assigned in initialize, which runs inside the constructor after
         * the fields are set; any get() before that would hit a null field.
         */
        Provider<StateSource> stateSourceProvider;
        private final SubscriptionComponentImpl subscriptionComponentImpl = this;
        private final AnalyticsComponent analyticsComponent;
        private final BillingComponent billingComponent;
        private final SettingsComponent settingsComponent;
        private final StorageComponent storageComponent;
        private final TimeModule timeModule;
        private final TrackerComponent trackerComponent;
        private final PaymentComponent paymentComponent;
        private final SubscriptionModule subscriptionModule;

        SubscriptionComponentImpl(SubscriptionModule subscriptionModule, SettingsComponent settingsComponent,
                PaymentComponent paymentComponent, AnalyticsComponent analyticsComponent,
                BillingComponent billingComponent, StorageComponent storageComponent, TimeModule timeModule,
                TrackerComponent trackerComponent) {
            this.analyticsComponent = analyticsComponent;
            this.billingComponent = billingComponent;
            this.settingsComponent = settingsComponent;
            this.storageComponent = storageComponent;
            this.timeModule = timeModule;
            this.trackerComponent = trackerComponent;
            this.paymentComponent = paymentComponent;
            this.subscriptionModule = subscriptionModule;
            // Must stay the last step of the constructor; filterSetter and filterProvider depend
            // on the provider it creates.
            initialize(subscriptionModule, settingsComponent, paymentComponent, analyticsComponent, billingComponent,
                    storageComponent, timeModule, trackerComponent);
        }

        private void initialize(SubscriptionModule subscriptionModule, SettingsComponent settingsComponent,
                PaymentComponent paymentComponent, AnalyticsComponent analyticsComponent,
                BillingComponent billingComponent, StorageComponent storageComponent, TimeModule timeModule,
                TrackerComponent trackerComponent) {
            // DoubleCheck creates the StateSource lazily once and reuses it. This way
            // the filter setter and the filter provider see the same state.
            stateSourceProvider = DoubleCheck.provider(StateSourceFactory.create());
        }

        @Override
        public SubscriptionViewModel getViewModel() {
            return subscriptionViewModel();
        }

        /**
         * Java evaluates the arguments left to right. The logger is read first, then
         * ridesRepository reaches filterProvider, which creates the shared StateSource. When
         * filterSetter runs later, it receives that same instance. The onlyShowPlans flag comes
         * straight from the module given to the builder.
         */
        SubscriptionViewModelImpl subscriptionViewModel() {
            return new SubscriptionViewModelImpl(Preconditions.checkNotNullFromComponent(analyticsComponent.logger()),
                    ridesRepository(), ridesListLoader(), bookingCheck(), filterSetter(), elreVoFormatter(),
                    Preconditions.checkNotNullFromComponent(timeModule.clock()), subscriptionModule.isOnlyShowPlans());
        }

        /**
         * Every call gives a new setter, but all of them wrap the one StateSource held by
         * stateSourceProvider.
         */
        RideFilterSetter filterSetter() {
            return new RideFilterSetter(stateSourceProvider.get());
        }

        /**
         * Each BookingCheck gets its own new BookingValidator. Validators are not shared with
         * RideRequestFactory or RidesListLoader, which also create their own.
         */
        BookingCheck bookingCheck() {
            return new BookingCheck(new BookingValidator());
        }

        /**
         * Combines the billing API service with the settings bootstrap repository.
         * checkNotNullFromComponent throws a NullPointerException if either upstream accessor
         * returns null.
         */
        RideSeriesPager rideSeriesPaymentsProvider() {
            return new RideSeriesPager(Preconditions.checkNotNullFromComponent(billingComponent.apiService()),
                    Preconditions.checkNotNullFromComponent(settingsComponent.bootstrapRepository()));
        }

        /**
         * Reads the same StateSource that filterSetter writes through, which is what links filter
         * changes to the booked-rides flow.
         */
        BookedRidesFlowProvider filterProvider() {
            return new BookedRidesFlowProvider(stateSourceProvider.get());
        }

        RideRequestFactory rideRequestFactory() {
            return new RideRequestFactory(new BookingValidator());
        }

        /**
         * Each repository gets a fresh flow provider and pager, plus the storage cache provider,
         * so two view models from this component share filter state but not repositories.
         */
        RidesRepository ridesRepository() {
            return new RidesRepository(filterProvider(), rideSeriesPaymentsProvider(),
                    Preconditions.checkNotNullFromComponent(storageComponent.cacheProvider()));
        }

        /**
         * Uses the same API service and bootstrap repository accessors as the pager, plus the
         * tracker's current-ride action and a new validator.
         */
        RidesListLoader ridesListLoader() {
            return new RidesListLoader(Preconditions.checkNotNullFromComponent(billingComponent.apiService()),
                    Preconditions.checkNotNullFromComponent(settingsComponent.bootstrapRepository()),
                    Preconditions.checkNotNullFromComponent(trackerComponent.currentRideAction()), new BookingValidator());
        }

        /**
         * Combines the time formatter, the tracker's address formatter and two payment helpers.
         * Any of the four accessors returning null stops construction with a NullPointerException.
         */
        ElreVoFormatter elreVoFormatter() {
            return new ElreVoFormatter(Preconditions.checkNotNullFromComponent(timeModule.timeFormatter()),
                    Preconditions.checkNotNullFromComponent(trackerComponent.addressFormatter()),
                    Preconditions.checkNotNullFromComponent(paymentComponent.getDisplayModeRenderer()),
                    Preconditions.checkNotNullFromComponent(paymentComponent.getFormatMoneyAction()));
        }
    }
}
