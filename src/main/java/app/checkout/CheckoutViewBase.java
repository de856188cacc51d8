/*
 * Declares what a checkout screen class must provide beyond BaseView: showing and hiding a loading
 * state, and returning a UserProfileQuery for each of nine named sections. Every member here is
 * abstract except the style constant.
 */
package app.checkout;

import queries.UserProfileQuery;

import ui.BaseView;

public abstract class CheckoutViewBase extends BaseView {

    /**
     * Re-exposes BaseView's value under this class.
     */
    public static final int DEFAULT_STYLE = BaseView.DEFAULT_STYLE;

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract UserProfileQuery getHeaderState();

    public abstract UserProfileQuery getSummaryState();

    public abstract UserProfileQuery getPaymentState();

    public abstract UserProfileQuery getFooterState();

    public abstract UserProfileQuery getDialogState();

    public abstract UserProfileQuery getListState();

    public abstract UserProfileQuery getToolbarState();

    public abstract UserProfileQuery getEmptyState();

    public abstract UserProfileQuery getErrorState();

}
