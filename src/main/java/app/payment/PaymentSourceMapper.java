package app.payment;

import kotlin.NoWhenBranchMatchedException;

import sources.Card;
import sources.Paypal;
import sources.Sepa;
import sources.Source;
import sources.TypedSource;

public abstract class PaymentSourceMapper {

    public static final Source toDomainSource(PaymentSourceRepository.PaymentSource paymentSource) {
        return toRequestSource(paymentSource);
    }

    public static final Source toDomainSourceDetails(PaymentSourceRepository.PaymentSource paymentSource) {
        return toDetailsModel(paymentSource);
    }

    private static final Source toRequestSource(PaymentSourceRepository.PaymentSource paymentSource) {
        TypedSource.Kind kind;
        switch (paymentSource) {
            case CreditCard:
                kind = TypedSource.Kind.CARD;
                break;
            case Sepa:
                kind = TypedSource.Kind.SEPA_DEBIT;
                break;
            case Paypal:
                kind = TypedSource.Kind.PAYPAL;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return new TypedSource(kind);
    }

    private static final Source toDetailsModel(PaymentSourceRepository.PaymentSource paymentSource) {
        switch (paymentSource) {
            case CreditCard:
                return new Card();
            case Sepa:
                return new Sepa();
            case Paypal:
                // PayPal returns the shared Paypal.INSTANCE, whereas Card and Sepa get a new
                // object on every call.
                return Paypal.INSTANCE;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
