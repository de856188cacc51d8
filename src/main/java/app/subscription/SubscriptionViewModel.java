/*
 * Defines the subscription screen's view model contract: it exposes UI state and value streams and
 * receives user actions as handler calls. The component hands out SubscriptionViewModelImpl as the
 * concrete type.
 */
package app.subscription;

import androidx.lifecycle.ViewModel;

import app.state.UiState;
import app.state.ValueStream;

public abstract class SubscriptionViewModel extends ViewModel {

	public abstract UiState getState();

	public abstract void onPlanSelected(String planId);

	public abstract void onCouponSubmitted(String code);

	public abstract void onEmailChanged(String email);

	public abstract void onPromoApplied(String billId);

	public abstract ValueStream plans();

	public abstract ValueStream invoices();

	public abstract ValueStream payments();

	public abstract void onRetry();

	public abstract void onClose();

	public abstract void onPromoCleared(String url);

	public abstract void onSubscribe();

	public abstract void onTabSelected(int tabPosition);
}
