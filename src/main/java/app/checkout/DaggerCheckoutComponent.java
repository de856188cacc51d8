/*
 * Builds a checkout component by hand from five collaborators and hands out checkout views wired
 * from them. Callers get a Builder from builder(), call each of the five setters, then build();
 * build() fails if any setter was skipped, and each setter rejects null. On every view() call the
 * component pulls renderers, suppliers, lookups, repositories and preferences from its
 * collaborators, checks that none is null, and wraps them into a new view model.
 */
package app.checkout;

import analytics.Analytics;

import app.payment.PaymentComponent;

import bootstrap.Config;

import dagger.internal.Preconditions;

import data.Repository;

import store.Store;

public abstract class DaggerCheckoutComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Config config;
        private Repository repository;
        private PaymentComponent paymentComponent;
        private Analytics analytics;
        private Store store;

        /**
         * Fails at once on null, so a bad value is reported at the setter rather than later in
         * build().
         */
        public Builder setConfig(final Config config) {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        /**
         * Checks all five fields; a skipped setter throws IllegalStateException naming the missing
         * class, e.g. omitting setStore reports Store.
         */
        public CheckoutComponent build() {
            Preconditions.checkBuilderRequirement(config, Config.class);
            Preconditions.checkBuilderRequirement(repository, Repository.class);
            Preconditions.checkBuilderRequirement(paymentComponent, PaymentComponent.class);
            Preconditions.checkBuilderRequirement(analytics, Analytics.class);
            Preconditions.checkBuilderRequirement(store, Store.class);
            return new CheckoutComponentImpl(config, repository, paymentComponent, analytics, store);
        }

        public Builder setRepository(final Repository repository) {
            this.repository = Preconditions.checkNotNull(repository);
            return this;
        }

        public Builder setPaymentComponent(final PaymentComponent paymentComponent) {
            this.paymentComponent = Preconditions.checkNotNull(paymentComponent);
            return this;
        }

        public Builder setStore(final Store store) {
            this.store = Preconditions.checkNotNull(store);
            return this;
        }

        public Builder setAnalytics(final Analytics analytics) {
            this.analytics = Preconditions.checkNotNull(analytics);
            return this;
        }

        /**
         * Private, so builder() is the only way to obtain a Builder.
         */
        private Builder() {}
    }

    private static final class CheckoutComponentImpl implements CheckoutComponent {
        private final CheckoutComponentImpl checkoutComponentImpl = this;
        private final PaymentComponent paymentComponent;
        private final Analytics analytics;
        private final Config config;
        private final Store store;

        CheckoutComponentImpl(Config config, Repository repository, PaymentComponent paymentComponent,
                Analytics analytics, Store store) {
            this.paymentComponent = paymentComponent;
            this.analytics = analytics;
            this.config = config;
            this.store = store;
        }

        /**
         * Each call builds a fresh view model and a fresh dependency bundle; no instance is cached
         * or shared between calls.
         */
        @Override
        public CheckoutViewBase view() {
            return createViewModel();
        }

        /**
         * Argument order must match the CheckoutDependencies constructor; each value is fetched
         * from its collaborator at call time, and a null result throws NullPointerException
         * instead of being passed on.
         */
        CheckoutDependencies createDependencies() {
            return new CheckoutDependencies(
                    Preconditions.checkNotNullFromComponent(paymentComponent.getDisplayModeRenderer()),
                    Preconditions.checkNotNullFromComponent(paymentComponent.getFlowSupplier()),
                    Preconditions.checkNotNullFromComponent(paymentComponent.getIdLookup()),
                    Preconditions.checkNotNullFromComponent(analytics.userProfileRepository()),
                    Preconditions.checkNotNullFromComponent(config.bootstrapRepository()),
                    Preconditions.checkNotNullFromComponent(store.preferences()));
        }

        CheckoutViewModel createViewModel() {
            return new CheckoutViewModel(createDependencies(),
                    Preconditions.checkNotNullFromComponent(paymentComponent.getPaymentSourceRepository()));
        }
    }
}
