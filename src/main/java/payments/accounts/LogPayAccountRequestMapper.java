/*
 * Builds a LogPay account API request from AccountDetails.Details. The request holds the email, a
 * person (gender, first and last name, birth date), an address (street, house number, postal code,
 * city, country) and an optional payment method kind. Two switches translate local enums to the
 * API's constants and throw on unmatched values.
 */
package payments.accounts;

import com.ioki.lib.api.v1.models.ApiLogPayAccountRequest;

import kotlin.NoWhenBranchMatchedException;

import paymenttypes.PaymentMethodKind;

public abstract class LogPayAccountRequestMapper {

    public static final ApiLogPayAccountRequest toLogPayAccountRequest(AccountDetails.Details details) {
        return buildLogPayAccountRequest(details);
    }

    /**
     * methodKind must be non-null, since a Java switch on a null enum throws NullPointerException;
     * buildLogPayAccountRequest checks for null before calling.
     */
    private static final PaymentMethodKind toPaymentMethodType(AccountDetails.MethodKind methodKind) {
        switch (methodKind) {
            case CARD:
                return PaymentMethodKind.CARD;
            case SEPA_DEBIT:
                return PaymentMethodKind.SEPA_DEBIT;
            case PAYPAL:
                return PaymentMethodKind.PAYPAL;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private static final ApiLogPayAccountRequest buildLogPayAccountRequest(AccountDetails.Details details) {
        // Holds the payment method type so the getter is read once for both the null test and the
        // mapping.
        AccountDetails.MethodKind methodKind;
        return new ApiLogPayAccountRequest(
                details.getEmail(),
                new ApiLogPayAccountRequest.Person(
                        toPersonGender(details.getGender()),
                        details.getFirstName(),
                        details.getLastName(),
                        details.getBirthDate()
                ),
                new ApiLogPayAccountRequest.Address(
                        details.getStreet(),
                        details.getHouseNumber(),
                        details.getPostalCode(),
                        details.getCity(),
                        details.getCountry()
                ),
                (methodKind = details.getPaymentMethodType()) == null ? null : toPaymentMethodType(methodKind)
        );
    }

    /**
     * Gender must be non-null: unlike the payment method kind, it is mapped without a null check,
     * and a switch on null throws NullPointerException.
     */
    private static final ApiLogPayAccountRequest.Person.Gender toPersonGender(AccountDetails.Gender gender) {
        switch (gender) {
            case MALE:
                return ApiLogPayAccountRequest.Person.Gender.MALE;
            case FEMALE:
                return ApiLogPayAccountRequest.Person.Gender.FEMALE;
            case DIVERSE:
                // Local DIVERSE maps to the API constant named DIVERS.
                return ApiLogPayAccountRequest.Person.Gender.DIVERS;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
