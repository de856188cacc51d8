/*
 * Keeps checkout's sections in step with one user profile query. The constructor marks loading,
 * subscribes to the repository's profile stream, and on the main thread stores each answer and
 * clears loading. Every section getter answers that same stored query, so before the first answer
 * they all show Loading.
 */
package app.checkout;

import api.ApiError;
import app.payment.PaymentSourceRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import queries.UserProfileQuery;
import userprofile.UserProfileRepositoryKt;

/**
 * Checkout's screen state: each section shows where the user profile query stands, and the
 * loading indicator shows until the query has answered.
 */
public final class CheckoutViewModel extends CheckoutViewBase {

    /**
     * Starts as Loading and becomes Loaded for each profile. If the stream errors it becomes
     * Failed, and onErrorReturn then ends the stream.
     */
    private UserProfileQuery state = UserProfileQuery.Loading.INSTANCE;

    private boolean loading;

    CheckoutViewModel(CheckoutDependencies dependencies, PaymentSourceRepository paymentSourceRepository) {
        // Set before subscribing so the indicator stays on until the first answer arrives on the
        // main thread.
        showLoading();
        UserProfileRepositoryKt.getUserProfileQuery(dependencies.userProfileRepository())
                .<UserProfileQuery>map(UserProfileQuery.Loaded::new)
                .onErrorReturn(error -> new UserProfileQuery.Failed(new ApiError.NetworkError(error)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    state = query;
                    hideLoading();
                });
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public UserProfileQuery getHeaderState() {
        return state;
    }

    @Override
    public UserProfileQuery getSummaryState() {
        return state;
    }

    @Override
    public UserProfileQuery getPaymentState() {
        return state;
    }

    @Override
    public UserProfileQuery getFooterState() {
        return state;
    }

    @Override
    public UserProfileQuery getDialogState() {
        return state;
    }

    @Override
    public UserProfileQuery getListState() {
        return state;
    }

    @Override
    public UserProfileQuery getToolbarState() {
        return state;
    }

    @Override
    public UserProfileQuery getEmptyState() {
        return state;
    }

    @Override
    public UserProfileQuery getErrorState() {
        return state;
    }

}
