/*
 * Checks which payment method types PaymentMethodAvailability offers for a provider, along with
 * the ProviderMapper and PaymentSourceMapper conversions. One helper builds an ApiProvider with
 * fixed per-product source-type sets. A second helper wraps that provider in a bootstrap response
 * and runs every PaymentMethodType through isAvailable, so results keep the enum's declaration
 * order. The tests show that only the active provider's method set counts, that a missing set adds
 * none of card, SEPA or PayPal, and how source types expand into method types.
 */
package app.payment

import billing.PaymentMethod.PaymentMethodType
import billing.ProductType
import com.ioki.lib.api.v1.models.ApiBootstrapResponse
import com.ioki.lib.api.v1.models.ApiProvider
import com.ioki.lib.api.v1.models.ApiProvider.PaymentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import paymenttypes.PaymentMethodKind
import paymenttypes.ProviderMethod
import paymenttypes.SourceType
import sources.Card
import sources.Paypal
import sources.TypedSource

class PaymentMethodAvailabilityTest {

    /**
     * Every provider built here shares the same per-product source-type sets; only the provider
     * kind, the two method sets and the service-credits flag differ between tests.
     */
    private fun provider(
        paymentProvider: PaymentProvider?,
        logPay: Set<PaymentMethodKind>?,
        stripe: Set<ProviderMethod>?,
        creditsEnabled: Boolean = true,
    ) = ApiProvider(
        paymentProvider = paymentProvider,
        features = ApiProvider.Features(isServiceCreditsEnabled = creditsEnabled),
        logPayPaymentMethodTypes = logPay,
        stripePaymentMethodTypes = stripe,
        ridePaymentMethodTypes = setOf(SourceType.CASH, SourceType.PSP_PROVIDED),
        tipPaymentMethodTypes = setOf(SourceType.PSP_PROVIDED),
        serviceCreditsPaymentMethodTypes = setOf(SourceType.PSP_PROVIDED),
        personalDiscountPaymentMethodTypes = setOf(SourceType.SERVICE_CREDITS),
        ticketingProductPaymentMethodTypes = setOf(SourceType.POS_PAYMENT),
    )

    /**
     * Filtering values() keeps the enum's declaration order, and the list assertions below depend
     * on that order.
     */
    private fun available(provider: ApiProvider) = PaymentMethodType.values()
        .filter { PaymentMethodAvailability.isAvailable(ApiBootstrapResponse(provider), it) }

    @Test
    fun logPayProviderOffersItsOwnSetAndIgnoresStripes() {
        val logPay = provider(
            PaymentProvider.LOGPAY,
            logPay = setOf(PaymentMethodKind.CARD, PaymentMethodKind.PAYPAL),
            stripe = setOf(ProviderMethod.SEPA_DEBIT),
        )

        // The LOGPAY provider offers CARD and PAYPAL from its own set, while SEPA_DEBIT from the
        // Stripe set is left out.
        assertEquals(
            listOf(
                PaymentMethodType.CASH,
                PaymentMethodType.SERVICE_CREDITS,
                PaymentMethodType.IN_VEHICLE,
                PaymentMethodType.CARD,
                PaymentMethodType.PAYPAL,
            ),
            available(logPay),
        )
    }

    @Test
    fun payPalOnlyThroughLogPayAndMissingSetsOfferNothing() {
        val stripe = provider(
            PaymentProvider.STRIPE,
            logPay = setOf(PaymentMethodKind.PAYPAL, PaymentMethodKind.SEPA_DEBIT),
            stripe = setOf(ProviderMethod.CARD),
            creditsEnabled = false,
        )
        // With credits disabled, SERVICE_CREDITS drops out. The Stripe provider offers only CARD
        // from its own set, even though the LOGPAY set lists PAYPAL and SEPA_DEBIT.
        assertEquals(
            listOf(PaymentMethodType.CASH, PaymentMethodType.IN_VEHICLE, PaymentMethodType.CARD),
            available(stripe),
        )

        // Both provider kinds are checked with null method sets, and none of the three
        // provider-backed types may appear for either one.
        val withoutSets = listOf(PaymentProvider.LOGPAY, PaymentProvider.STRIPE)
            .flatMap { available(provider(it, logPay = null, stripe = null)) }
        assertTrue(withoutSets.none { it in setOf(PaymentMethodType.CARD, PaymentMethodType.SEPA_DEBIT, PaymentMethodType.PAYPAL) })
    }

    @Test
    fun providerSetsPerProductAndMethodsPerSourceType() {
        val provider = provider(PaymentProvider.STRIPE, logPay = null, stripe = null)

        // toProviderSet returns the set the provider holds for the given product type, so
        // TICKETING_PRODUCT gives the POS_PAYMENT set configured in the helper.
        assertEquals(setOf(SourceType.POS_PAYMENT), ProviderMapper.toProviderSet(provider, ProductType.TICKETING_PRODUCT))
        assertEquals(setOf(SourceType.PSP_PROVIDED), ProviderMapper.toProviderSet(provider, ProductType.FAILED_PAYMENTS))
        // A LOGPAY source type expands to three method types in a fixed order, POS_PAYMENT gives
        // only IN_VEHICLE, and UNSUPPORTED gives an empty list.
        assertEquals(
            listOf(PaymentMethodType.CARD, PaymentMethodType.SEPA_DEBIT, PaymentMethodType.PAYPAL),
            ProviderMapper.toPaymentMethods(SourceType.LOGPAY),
        )
        assertEquals(listOf(PaymentMethodType.IN_VEHICLE), ProviderMapper.toPaymentMethods(SourceType.POS_PAYMENT))
        assertEquals(emptyList<PaymentMethodType>(), ProviderMapper.toPaymentMethods(SourceType.UNSUPPORTED))
    }

    @Test
    fun paymentSourcesBecomeRequestAndDetailsModels() {
        // The request model gets a typed kind and the details model gets a class per source;
        // PayPal details are one shared object, which is why assertSame is used.
        assertEquals(
            TypedSource(TypedSource.Kind.SEPA_DEBIT),
            PaymentSourceMapper.toDomainSource(PaymentSourceRepository.PaymentSource.Sepa),
        )
        assertTrue(PaymentSourceMapper.toDomainSourceDetails(PaymentSourceRepository.PaymentSource.CreditCard) is Card)
        assertSame(Paypal, PaymentSourceMapper.toDomainSourceDetails(PaymentSourceRepository.PaymentSource.Paypal))
    }
}
