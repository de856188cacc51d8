/*
 * Decides whether a payment method type can be offered under a bootstrap response's provider. In
 * every case checkAvailable first requires the provider's payment method types to contain the
 * matching SourceType. Service credits also need the service-credits feature. The PSP-backed card,
 * SEPA debit and PayPal types also need the active payment service provider to list the method.
 * isAnyEnabled lets card and SEPA debit pass through either LogPay or Stripe, while PayPal is
 * checked against LogPay only.
 */
package app.payment;

import billing.PaymentMethod;

import com.ioki.lib.api.v1.models.ApiBootstrapResponse;
import com.ioki.lib.api.v1.models.ApiProvider;
import com.ioki.lib.api.v1.models.ApiProviders;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.SetsKt;

import paymenttypes.PaymentMethodKind;
import paymenttypes.ProviderMethod;
import paymenttypes.SourceType;

public abstract class PaymentMethodAvailability {

    public static final boolean isAvailable(ApiBootstrapResponse $this$isAvailable, PaymentMethod.PaymentMethodType paymentMethod) {
        return checkAvailable($this$isAvailable, paymentMethod);
    }

    /**
     * True only when the payment provider is LOGPAY and its LogPay method set contains target, so
     * a Stripe provider always yields false here.
     */
    private static final boolean isLogpayEnabled(ApiProvider $this$isLogpayEnabled, PaymentMethodKind target) {
        if (($this$isLogpayEnabled.getPaymentProvider() == ApiProvider.PaymentProvider.LOGPAY)) {
            Set set = $this$isLogpayEnabled.getLogPayPaymentMethodTypes();
            // A missing set is treated as empty, so a null from the provider gives false rather
            // than a NullPointerException.
            Set methods = (set == null) ? SetsKt.emptySet() : set;
            if (methods.contains(target)) {
                return true;
            }
        }
        return false;
    }

    private static final boolean checkAvailable(ApiBootstrapResponse $this$isAvailableCheck, PaymentMethod.PaymentMethodType method) {
        boolean sourceSupported;
        switch (method) {
            case CASH:
                sourceSupported = ApiProviders.getPaymentMethodTypes($this$isAvailableCheck.getProvider()).contains(SourceType.CASH);
                break;
            case SERVICE_CREDITS:
                // Both conditions must hold: listing SERVICE_CREDITS as a source type is not
                // enough if the provider's features disable service credits.
                sourceSupported = ApiProviders.getPaymentMethodTypes($this$isAvailableCheck.getProvider()).contains(SourceType.SERVICE_CREDITS) && $this$isAvailableCheck.getProvider().getFeatures().isServiceCreditsEnabled();
                break;
            case IN_VEHICLE:
                sourceSupported = ApiProviders.getPaymentMethodTypes($this$isAvailableCheck.getProvider()).contains(SourceType.POS_PAYMENT);
                break;
            case CARD:
                // Example: source types contain PSP_PROVIDED, payment provider STRIPE, Stripe
                // types {CARD}. The LogPay check is false and the Stripe check true, so CARD is
                // available, while SEPA_DEBIT with the same provider is not.
                sourceSupported = ApiProviders.getPaymentMethodTypes($this$isAvailableCheck.getProvider()).contains(SourceType.PSP_PROVIDED) && isAnyEnabled($this$isAvailableCheck.getProvider(), PaymentMethodKind.CARD, ProviderMethod.CARD);
                break;
            case SEPA_DEBIT:
                sourceSupported = ApiProviders.getPaymentMethodTypes($this$isAvailableCheck.getProvider()).contains(SourceType.PSP_PROVIDED) && (isAnyEnabled($this$isAvailableCheck.getProvider(), PaymentMethodKind.SEPA_DEBIT, ProviderMethod.SEPA_DEBIT));
                break;
            case PAYPAL:
                // PayPal skips isAnyEnabled, so a Stripe-configured provider never offers it.
                sourceSupported = ApiProviders.getPaymentMethodTypes($this$isAvailableCheck.getProvider()).contains(SourceType.PSP_PROVIDED) && isLogpayEnabled($this$isAvailableCheck.getProvider(), PaymentMethodKind.PAYPAL);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return sourceSupported;
    }

    private static final boolean isAnyEnabled(ApiProvider $this$isAnyEnabled, PaymentMethodKind logpay, ProviderMethod stripe) {
        // A null kind skips that provider's check; since the payment provider is one value, at
        // most one of the two checks can pass.
        boolean logpayEnabled = logpay != null && isLogpayEnabled($this$isAnyEnabled, logpay);
        boolean stripeEnabled = stripe != null && isStripeEnabled($this$isAnyEnabled, stripe);
        return logpayEnabled || stripeEnabled;
    }

    private static final boolean isStripeEnabled(ApiProvider $this$isStripeEnabled, ProviderMethod target) {
        if (($this$isStripeEnabled.getPaymentProvider() == ApiProvider.PaymentProvider.STRIPE)) {
            Set set = $this$isStripeEnabled.getStripePaymentMethodTypes();
            // Same null-as-empty rule as the LogPay check, applied to the Stripe method set.
            Set methods = (set == null) ? SetsKt.emptySet() : set;
            if (methods.contains(target)) {
                return true;
            }
        }
        return false;
    }
}
