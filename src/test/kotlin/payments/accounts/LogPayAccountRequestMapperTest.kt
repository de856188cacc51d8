/*
 * Checks how account details become an account request. The email stays at the top level, gender,
 * names and birth date go into a person, the address fields go into an address in the same order,
 * and the method kind is passed on. It also checks that a missing method stays null and that each
 * stored payment method type maps to a PaymentMethodKind.
 */
package payments.accounts

import com.ioki.lib.api.v1.models.ApiLogPayAccountRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import paymenttypes.PaymentMethodKind

class LogPayAccountRequestMapperTest {

    /**
     * Gender DIVERSE here must come out as the request's DIVERS value.
     */
    private val details = AccountDetails.Details(
        email = "ada@example.org",
        gender = AccountDetails.Gender.DIVERSE,
        firstName = "Ada",
        lastName = "Byron",
        birthDate = "1990-12-10",
        street = "Hauptstrasse",
        houseNumber = "12a",
        postalCode = "60311",
        city = "Frankfurt",
        country = "DE",
        paymentMethodType = AccountDetails.MethodKind.PAYPAL,
    )

    @Test
    fun detailsBecomeTheAccountRequest() {
        assertEquals(
            ApiLogPayAccountRequest(
                "ada@example.org",
                ApiLogPayAccountRequest.Person(ApiLogPayAccountRequest.Person.Gender.DIVERS, "Ada", "Byron", "1990-12-10"),
                ApiLogPayAccountRequest.Address("Hauptstrasse", "12a", "60311", "Frankfurt", "DE"),
                PaymentMethodKind.PAYPAL,
            ),
            LogPayAccountRequestMapper.toLogPayAccountRequest(details),
        )
    }

    @Test
    fun missingMethodIsSentAsNullAndStoreTypesMapByName() {
        val request = LogPayAccountRequestMapper.toLogPayAccountRequest(details.copy(paymentMethodType = null))
        assertNull(request.paymentMethodType)

        // values() gives the stored types in declaration order, so this expects exactly two of
        // them, mapping to CARD and SEPA_DEBIT in that order.
        assertEquals(
            listOf(PaymentMethodKind.CARD, PaymentMethodKind.SEPA_DEBIT),
            PaymentMethodStore.PaymentMethodType.values().map { PaymentMethodMapper.toPaymentMethod(it) },
        )
    }
}
