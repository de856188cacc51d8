package app.payment;

/**
 * The payment screens' navigation a PaymentViewModel is built with. Its members come with their callers.
 */
public interface Navigator {
}
