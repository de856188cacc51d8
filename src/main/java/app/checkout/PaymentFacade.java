/*
 * Abstracts payment access: the current state, a Text built from a billing session, and an option
 * looked up by type.
 */
package app.checkout;

import text.Text;

import registration.RegistrationFields.PaymentOption;
import queries.UserProfileQuery;

import billing.PaymentMethod;

public interface PaymentFacade {

    UserProfileQuery getState();

    Text createSession(final PaymentMethod.Session session);

    PaymentOption findOption(final String type);

}
