/*
 * Converts submitted registration details into a RegistrationRequest, trimming surrounding
 * whitespace from the email, first name and last name.
 */
package app.payment2;

import account.ContactInfo;
import account.RegistrationRequest;

import kotlin.text.StringsKt;

public abstract class SessionMapper {

    public static final RegistrationRequest toRequest(final RegistrationSubmitter.Details details) {
        return buildRequest(details);
    }

    private static final RegistrationRequest buildRequest(final RegistrationSubmitter.Details details) {
        final ContactInfo contactInfo = new ContactInfo(StringsKt.trim(details.getEmail()).toString(), details.getNewsletters(),  details.getReceipts(), null);
        // The third argument is always true and the last always 0; e.g. a first name of "  Sam "
        // is sent as "Sam".
        return new RegistrationRequest(StringsKt.trim(details.getFirstName()).toString(), StringsKt.trim(details.getLastName()).toString(), true, details.getMinimumAgeConfirmed(), contactInfo, 0);
    }

}
