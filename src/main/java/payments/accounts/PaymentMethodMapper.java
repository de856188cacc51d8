/*
 * Maps the store's two payment method types to the same-named PaymentMethodKind constants, CARD
 * and SEPA_DEBIT.
 */
package payments.accounts;

import kotlin.NoWhenBranchMatchedException;

import paymenttypes.PaymentMethodKind;

public abstract class PaymentMethodMapper {

    public static final PaymentMethodKind toPaymentMethod(PaymentMethodStore.PaymentMethodType paymentMethodType) {
        return toPaymentMethodImpl(paymentMethodType);
    }

    private static final PaymentMethodKind toPaymentMethodImpl(PaymentMethodStore.PaymentMethodType paymentMethodType) {
        switch (paymentMethodType) {
            case CARD:
                return PaymentMethodKind.CARD;
            case SEPA_DEBIT:
                return PaymentMethodKind.SEPA_DEBIT;
            default:
                // Never reached for CARD or SEPA_DEBIT; a null input fails earlier, with a
                // NullPointerException from the switch.
                throw new NoWhenBranchMatchedException();
        }
    }

}
