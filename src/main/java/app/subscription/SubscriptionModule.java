/*
 * Carries the onlyShowPlans flag fixed at construction, which the component passes to the view
 * model.
 */
package app.subscription;

public final class SubscriptionModule {
    private final boolean onlyShowPlans;

    public SubscriptionModule(boolean onlyShowPlans) {
        this.onlyShowPlans = onlyShowPlans;
    }

    public final boolean isOnlyShowPlans() {
        return onlyShowPlans;
    }
}
