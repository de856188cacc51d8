package app.payment

import address.AddressFormatter
import app.payment.ListTransformer as DiscountLabels

/**
 * Single access point to the payment providers and actions; each property exposes one
 * collaborator.
 */
interface PaymentComponent {

    companion object {
        /**
         * Must be assigned before the first read, because reading a lateinit property earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: PaymentComponent

        fun initialize(component: PaymentComponent) {
            instance = component
        }

        fun create(): PaymentComponent = instance
    }

    val checkout: CheckoutProvider

    val paymentMethods: PaymentMethodsProvider
    val receiptFormatter: ReceiptFormatter
    val currencyFormat: CurrencyFormat
    val formatMoneyAction: FormatMoneyAction
    val discountLabels: DiscountLabels
    val rideOptions: RideOptionsProvider
    val priceBreakdown: PriceBreakdownProvider
    val personalDiscounts: PersonalDiscountsProvider
    val failedPaymentAction: FailedPaymentAction
    val surcharges: SurchargesProvider
    val refundPolicy: RefundPolicyProvider
    val vatCalculator: VatCalculator
    val stripeConfig: StripeConfig
    val addressFormatter: AddressFormatter
    val bookingRequests: BookingRequestsProvider
    val tripCostDisplay: TripCostDisplay
    val ticketPricing: TicketPricing
    val promoValidator: PromoValidator
    val voucherDisplay: VoucherDisplay
    val fareEstimator: FareEstimator
    val paymentErrors: PaymentErrorsProvider
    val localeSettings: LocaleSettings
    val refundFormatter: RefundFormatter
    val billingAddress: BillingAddressProvider
    val displayModeRenderer: DisplayModeRenderer
    val flowSupplier: FlowSupplier
    val idLookup: IdLookup
    val paymentSourceRepository: PaymentSourceRepository
}
