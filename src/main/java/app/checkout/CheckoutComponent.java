package app.checkout;

/**
 * Gives checkout's screen state; DaggerCheckoutComponent builds it.
 */
public interface CheckoutComponent {

    CheckoutViewBase view();

}
