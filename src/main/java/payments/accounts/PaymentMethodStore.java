/*
 * Coroutine-style contract for saving a payment method type; the nested enum allows only card and
 * SEPA debit.
 */
package payments.accounts;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface PaymentMethodStore {
    Object savePaymentMethod(PaymentMethodType method, Continuation continuation);

    public static enum PaymentMethodType {
        CARD,
        SEPA_DEBIT;
        
        /**
         * Kotlin entries list, built once from values() in the static initializer below.
         */
        private static final EnumEntries<PaymentMethodType> entries;
        
        private PaymentMethodType() {
        }
        
        static {
            entries = EnumEntriesKt.enumEntries(values());
        }
    }
}
