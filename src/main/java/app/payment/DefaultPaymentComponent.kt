/*
 * Builds the payment component from the backend service, the Stripe adapter and an Android
 * context. One UserPaymentMethods instance fills three roles, so the flow, the id lookup and the
 * source lookup all read the same backend listing. The single FormatMoneyAction is shared with the
 * discount formatter. A failed payment is retried through Stripe or through a PayPal browser flow.
 */
package app.payment

import address.AddressFormatter
import android.content.Context
import api.ApiService
import stripe.StripeAdapter
import stripe.StripeInitAction
import time.TimeFormatter
import time.TimeProvider

/**
 * The program's [PaymentComponent], over the backend [apiService] and the Stripe provider behind
 * [stripeAdapter].
 */
class DefaultPaymentComponent(context: Context, apiService: ApiService, stripeAdapter: StripeAdapter) : PaymentComponent {

    /**
     * This one instance backs flowSupplier, idLookup and paymentSourceRepository. It keeps no
     * cache, so each call to any of them asks apiService again.
     */
    private val userPaymentMethods = UserPaymentMethods(apiService)

    override val formatMoneyAction = FormatMoneyAction()
    override val displayModeRenderer = PaymentMethodFormatter()
    override val flowSupplier = userPaymentMethods
    override val idLookup = userPaymentMethods
    override val paymentSourceRepository = userPaymentMethods
    /**
     * The discount formatter reuses formatMoneyAction, so discount amounts are formatted exactly
     * like other money.
     */
    override val discountLabels = DiscountFormatter(TimeFormatter(), TimeProvider(), formatMoneyAction)
    /**
     * Gets stripeAdapter both directly and wrapped in StripeInitAction. PayPal goes through
     * PaypalBrowserFlow, which first asks apiService for a client token.
     */
    override val failedPaymentAction = FailedPaymentHandler(
        apiService,
        stripeAdapter,
        StripeInitAction(stripeAdapter),
        PaypalPurchaseAction(PaypalBrowserFlow(context, apiService)),
    )

    /**
     * These anonymous objects override nothing, so each offers only the default members of its
     * interface.
     */
    override val checkout = object : CheckoutProvider {}
    override val paymentMethods = object : PaymentMethodsProvider {}
    override val receiptFormatter = object : ReceiptFormatter {}
    override val currencyFormat = object : CurrencyFormat {}
    override val rideOptions = object : RideOptionsProvider {}
    override val priceBreakdown = object : PriceBreakdownProvider {}
    override val personalDiscounts = object : PersonalDiscountsProvider {}
    override val surcharges = object : SurchargesProvider {}
    override val refundPolicy = object : RefundPolicyProvider {}
    override val vatCalculator = object : VatCalculator {}
    override val stripeConfig = object : StripeConfig {}
    override val addressFormatter = AddressFormatter()
    override val bookingRequests = object : BookingRequestsProvider {}
    override val tripCostDisplay = object : TripCostDisplay {}
    override val ticketPricing = object : TicketPricing {}
    override val promoValidator = object : PromoValidator {}
    override val voucherDisplay = object : VoucherDisplay {}
    override val fareEstimator = object : FareEstimator {}
    override val paymentErrors = object : PaymentErrorsProvider {}
    override val localeSettings = object : LocaleSettings {}
    override val refundFormatter = object : RefundFormatter {}
    override val billingAddress = object : BillingAddressProvider {}
}
