@file:JvmName("PaymentKindSource")

package account

/**
 * The kinds of payment the profile offers, in its order.
 */
fun kinds(profile: ProfileData): List<PaymentKind> = profile.paymentKinds
