/*
 * Exposes the subscription view model; each call creates a new instance.
 */
package app.subscription;

public interface SubscriptionComponent {
	SubscriptionViewModel getViewModel();
}
