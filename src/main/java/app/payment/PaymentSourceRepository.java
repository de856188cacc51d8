package app.payment;

import kotlin.coroutines.Continuation;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface PaymentSourceRepository {
    Object fetchPaymentSource(PaymentSource source, Continuation continuation);

    /**
     * Constant order fixes ordinal() and entries. The names are mixed-case, unlike
     * PaymentMethodType.
     */
    public static enum PaymentSource {
        CreditCard,
        Sepa,
        Paypal;

        private static final EnumEntries<PaymentSource> entries;

        private PaymentSource() {
        }

        static {
            entries = EnumEntriesKt.enumEntries(values());
        }
    }
}
