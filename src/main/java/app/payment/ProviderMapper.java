/*
 * Derives payment options from provider configuration in two steps. toProviderSet picks the
 * source-type set a provider allows for a ProductType. toPaymentMethods expands one SourceType
 * into the payment method types it stands for. Neither step checks which payment service provider
 * is active or which PSP methods it enables.
 */
package app.payment;

import billing.PaymentMethod;
import billing.ProductType;

import com.ioki.lib.api.v1.models.ApiProvider;

import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import paymenttypes.SourceType;

public abstract class ProviderMapper {

    public static final Set toProviderSet(ApiProvider $this$toProviderSet, ProductType productType) {
        return selectProviderSet($this$toProviderSet, productType);
    }

    public static final List toPaymentMethods(SourceType $this$toPaymentMethods) {
        return selectPaymentMethods($this$toPaymentMethods);
    }

    private static final Set selectProviderSet(ApiProvider $this$selectProviderSet, ProductType productType) {
        switch (productType) {
            case RIDE:
                return $this$selectProviderSet.getRidePaymentMethodTypes();
            case TIP:
                return $this$selectProviderSet.getTipPaymentMethodTypes();
            case SERVICE_CREDITS:
                return $this$selectProviderSet.getServiceCreditsPaymentMethodTypes();
            case PERSONAL_DISCOUNT:
                return $this$selectProviderSet.getPersonalDiscountPaymentMethodTypes();
            case FAILED_PAYMENTS:
                // Failed payments ignore the provider's configuration and always allow only
                // PSP_PROVIDED.
                return SetsKt.setOf(SourceType.PSP_PROVIDED);
            case TICKETING_PRODUCT:
                return $this$selectProviderSet.getTicketingProductPaymentMethodTypes();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final List selectPaymentMethods(SourceType $this$selectPaymentMethods) {
        switch (($this$selectPaymentMethods)) {
            case CASH:
                return CollectionsKt.listOf(PaymentMethod.PaymentMethodType.CASH);
            case LOGPAY:
            case STRIPE:
            case PSP_PROVIDED:
                // All three PSP-related source types expand to the same three methods in this
                // order. For example, STRIPE yields [CARD, SEPA_DEBIT, PAYPAL] even if Stripe
                // enables only cards; no such filtering happens in this method.
                return CollectionsKt.listOf(new PaymentMethod.PaymentMethodType[]{PaymentMethod.PaymentMethodType.CARD, PaymentMethod.PaymentMethodType.SEPA_DEBIT, PaymentMethod.PaymentMethodType.PAYPAL});
            case PUBLIC_TRANSPORT_TICKET:
                // Public transport tickets contribute no selectable payment method, as does
                // UNSUPPORTED below.
                return CollectionsKt.emptyList();
            case SERVICE_CREDITS:
                return CollectionsKt.listOf(PaymentMethod.PaymentMethodType.SERVICE_CREDITS);
            case POS_PAYMENT:
                // Point-of-sale payment is presented as the IN_VEHICLE method.
                return CollectionsKt.listOf(PaymentMethod.PaymentMethodType.IN_VEHICLE);
            case UNSUPPORTED:
                return CollectionsKt.emptyList();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
