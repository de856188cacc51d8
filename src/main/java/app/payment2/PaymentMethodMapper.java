/*
 * Turns a user profile into an ordered list of payment method types. The profile's payment kinds
 * are read first; each kind expands into zero or more types, and the results are concatenated in
 * kind order. The provider kind is the involved case: it merges card-style methods from two back
 * ends, each of which contributes only when the profile's type matches it, and drops duplicates.
 * Unrecognised values at every level map to nothing instead of failing.
 */
package app.payment2;

import account.LogPayMethod;
import account.PaymentKind;
import account.PaymentKindSource;
import account.ProfileData;
import account.StripeMethod;

import billing.PaymentMethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class PaymentMethodMapper {

    /**
     * Returns a new list on each call; it is never null but may be empty.
     */
    public static final List<PaymentMethod.PaymentMethodType> toPaymentMethods(final ProfileData profile) {
        return mapMethods(profile);
    }

    private static final List<PaymentMethod.PaymentMethodType> mapMethods(final ProfileData profile) {
        // Output order follows the order of these kinds, and a kind listed twice adds its types
        // twice, since only the provider branch removes duplicates.
        final Iterable<PaymentKind> kinds = PaymentKindSource.kinds(profile);
        final Iterable<PaymentKind> collection = kinds;
        final Collection<PaymentMethod.PaymentMethodType> destination = new ArrayList<>();
        final Iterator<PaymentKind> iterator = collection.iterator();
        final Iterator<PaymentKind> iterator1 = iterator;
        while (iterator1.hasNext()) {
            final PaymentKind it = iterator1.next();

            final Iterable<PaymentMethod.PaymentMethodType> list;
            // Switching on a null kind throws NullPointerException; e.g. kinds [CASH, POS_PAYMENT]
            // trace to [CASH, IN_VEHICLE].
            switch (it) {
                case PSP_PROVIDED:
                    list = mapCombined(profile);
                    break;
                case POS_PAYMENT:
                    list = CollectionsKt.listOf(PaymentMethod.PaymentMethodType.IN_VEHICLE);
                    break;
                case CASH:
                    list = CollectionsKt.listOf(PaymentMethod.PaymentMethodType.CASH);
                    break;
                // Any other kind adds nothing instead of failing.
                default:
                    list = CollectionsKt.emptyList();
                    break;
            }

            CollectionsKt.addAll(destination, (Iterable)list);
        }
        return (List)destination;
    }


    /**
     * At most one side can contribute, since each helper returns an empty list unless the profile
     * type is its own; e.g. a LOGPAY profile with methods CARD and PAYPAL yields [CARD, PAYPAL].
     * distinct keeps the first occurrence of each type.
     */
    private static final List<PaymentMethod.PaymentMethodType> mapCombined(final ProfileData profile) {
        return CollectionsKt.distinct(CollectionsKt.plus(mapLogPay(profile), (Iterable)mapStripe(profile)));
    }

    private static final List<PaymentMethod.PaymentMethodType> mapStripe(final ProfileData profile) {
        final ProfileData.Type type = profile.getType();
        // A null profile type throws NullPointerException at this switch; every type other than
        // STRIPE yields an empty list.
        switch (type) {
            case STRIPE:
            {
                final Set<StripeMethod> stripeMethods = profile.getStripeMethods();
                // A missing method set counts as empty, and the result follows the set's iteration
                // order.
                final Iterable<StripeMethod> collection = (stripeMethods == null) ? SetsKt.emptySet() : stripeMethods;
                Collection<PaymentMethod.PaymentMethodType> destination = new ArrayList<>();
                final Iterator<StripeMethod> iterator = collection.iterator();
                while (iterator.hasNext()) {
                    final StripeMethod it = iterator.next();
                    final PaymentMethod.PaymentMethodType methodType;
                    switch (it) {
                        case CARD:
                            methodType = PaymentMethod.PaymentMethodType.CARD;
                            break;
                        case SEPA_DEBIT:
                            methodType = PaymentMethod.PaymentMethodType.SEPA_DEBIT;
                            break;
                        // Stripe methods with no matching type become null and are filtered out by
                        // the check below.
                        default:
                            methodType = null;
                            break;
                    }
                    if (methodType != null) {
                        destination.add(methodType);
                    }
                }
                final List<PaymentMethod.PaymentMethodType> list = (List)destination;
                return list;
            }
            default:
                return CollectionsKt.emptyList();
        }
    }

    private static final List<PaymentMethod.PaymentMethodType> mapLogPay(final ProfileData profile) {
        final ProfileData.Type type = profile.getType();
        switch (type) {
            case LOGPAY:
            {
                final Set<LogPayMethod> logPayMethods = profile.getLogPayMethods();
                // Same null-as-empty handling as the Stripe branch.
                final Iterable<LogPayMethod> collection = (logPayMethods == null) ? SetsKt.emptySet() : logPayMethods;
                Collection<PaymentMethod.PaymentMethodType> destination = new ArrayList<>();
                final Iterator<LogPayMethod> iterator = collection.iterator();
                while (iterator.hasNext()) {
                    final LogPayMethod it = iterator.next();
                    final PaymentMethod.PaymentMethodType methodType;
                    switch (it) {
                        case CARD:
                            methodType = PaymentMethod.PaymentMethodType.CARD;
                            break;
                        case SEPA_DEBIT:
                            methodType = PaymentMethod.PaymentMethodType.SEPA_DEBIT;
                            break;
                        // PAYPAL is mapped only here, so a Stripe profile never yields PAYPAL.
                        case PAYPAL:
                            methodType = PaymentMethod.PaymentMethodType.PAYPAL;
                            break;
                        default:
                            methodType = null;
                            break;
                    }
                    if (methodType != null) {
                        destination.add(methodType);
                    }
                }
                final List<PaymentMethod.PaymentMethodType> list = (List)destination;
                return list;
            }
            default:
                return CollectionsKt.emptyList();
        }

    }

}
