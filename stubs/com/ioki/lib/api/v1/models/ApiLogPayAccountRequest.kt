// Stands in for the backend API's LogPay account request model, which is not served: a plain
// model with the members the app sets.
package com.ioki.lib.api.v1.models

import paymenttypes.PaymentMethodKind

data class ApiLogPayAccountRequest(
    val email: String,
    val person: Person,
    val address: Address,
    val paymentMethodType: PaymentMethodKind?,
) {
    data class Person(
        val gender: Gender,
        val firstName: String,
        val lastName: String,
        val birthDate: String,
    ) {
        enum class Gender {
            MALE,
            FEMALE,
            DIVERS,
        }
    }

    data class Address(
        val street: String,
        val houseNumber: String,
        val postalCode: String,
        val city: String,
        val country: String,
    )
}
