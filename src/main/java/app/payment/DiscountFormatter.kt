/*
 * Turns discount records from the API into display pairs of a title text and an optional detail
 * text. It builds two lists: personal discounts (sources PURCHASED or REFERRAL) and
 * operator-assigned discounts. Each public method filters by source, then picks a helper by
 * validity type. The helpers build the title from the name and the remaining usages, and the
 * detail from an expiry date joined with a value line from the value-type formatter. Discount is
 * only an import alias of ApiPersonalDiscountResponse, so both helper sets extend the same type
 * with the same steps. When required fields are missing, an error is logged and the pair falls
 * back to the plain name and the value text.
 */
package app.payment

import com.ioki.lib.api.v1.models.ApiPersonalDiscountResponse
import com.ioki.lib.api.v1.models.ApiPersonalDiscountResponse as Discount
import logging.LogLevel
import logging.Logger
import money.Money as FareRequest
import strings.StringIds
import text.Text
import time.TimeFormatter
import time.TimeProvider
import util.letAll
import util.letBoth

/**
 * Holds no mutable state: timeFormatter and timeProvider are used only for the expiry date line,
 * and formatMoneyAction only for money values.
 */
class DiscountFormatter(
    private val timeFormatter: TimeFormatter,
    private val timeProvider: TimeProvider,
    private val formatMoneyAction: FormatMoneyAction,
) : ListTransformer {

    /**
     * Keeps only PURCHASED and REFERRAL discounts, in input order, and maps each to a pair. Other
     * sources are dropped, so the result can be shorter than the input.
     */
    override fun formatPersonalDiscounts(
        discounts: List<ApiPersonalDiscountResponse>,
    ): List<Pair<Text?, Text?>> {

        if (discounts.isEmpty()) {
            return emptyList()
        }

        return discounts
            .filter { discount ->
                val source = discount.source
                source == ApiPersonalDiscountResponse.Source.PURCHASED ||
                    source == ApiPersonalDiscountResponse.Source.REFERRAL
            }
            .map { response ->
                with(response) {
                    // Inside with(response) the helpers run with the response as receiver. The
                    // when has a branch for each of the four validity types.
                    when (validityType) {
                        ApiPersonalDiscountResponse.ValidityType.USAGE -> {
                            responseUsageValidity()
                        }

                        ApiPersonalDiscountResponse.ValidityType.TIME -> {
                            responseTimeValidity()
                        }

                        ApiPersonalDiscountResponse.ValidityType.USAGE_AND_TIME -> {
                            responseUsageAndTimeValidity()
                        }

                        ApiPersonalDiscountResponse.ValidityType.UNSUPPORTED -> {
                            // The isLoggable check means the message string is only built when
                            // ERROR logging is on.
                            if (Logger.isLoggable(LogLevel.ERROR)) {
                                Logger.log(
                                    response,
                                    "Unknown validity type '${response.validityType}' for discount: ${response.name}",
                                    null,
                                )
                            }
                            // Fallback pair: the name as plain text rather than a resource string,
                            // with the value line, which can be null.
                            Text.CREATOR.fromString(name) to formatResponseValue()
                        }
                    }
                }
            }
    }

    /**
     * Same shape as formatPersonalDiscounts, but keeps only OPERATOR_ASSIGNED discounts and uses
     * the helpers without the response prefix. It has no early return; filtering an empty list
     * already gives an empty result.
     */
    override fun formatOperatorDiscounts(
        discounts: List<Discount>,
    ): List<Pair<Text?, Text?>> =
        discounts.filter { discount ->
            discount.source == Discount.Source.OPERATOR_ASSIGNED
        }.map { discount ->
            with(discount) {
                when (validityType) {
                    Discount.ValidityType.USAGE -> {
                        usageValidity()
                    }

                    Discount.ValidityType.TIME -> {
                        timeValidity()
                    }

                    Discount.ValidityType.USAGE_AND_TIME -> {
                        usageAndTimeValidity()
                    }

                    Discount.ValidityType.UNSUPPORTED -> {
                        if (Logger.isLoggable(LogLevel.ERROR)) {
                            Logger.log(
                                this,
                                "Unknown validity type '${validityType}' for discount: ${name}",
                                null,
                            )
                        }
                        Text.CREATOR.fromString(name) to formatDiscountValue()
                    }
                }
            }
        }

    /**
     * The title is the discountTimeTitle resource with the name. The detail is the
     * discountValidUntil line, with the date formatted as DATE_MEDIUM against the current time
     * read from timeProvider on each call, then the value text on a new line when one exists.
     */
    private fun Discount.timeValidity(): Pair<Text, Text?> {
        if (validUntil == null) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.log(
                    this,
                    "Backend sends us `validUntil` null, but it is required for an TIME based discount",
                    null,
                )
            }
        }
        // The return inside let leaves the whole function, so the elvis return runs only when
        // validUntil is null.
        validUntil?.let { validUntil ->
            return Text.CREATOR.fromResource(StringIds.discountTimeTitle, name) to
                (Text.CREATOR.fromResource(
                    StringIds.discountValidUntil,
                    timeFormatter.format(
                        validUntil,
                        timeProvider.now(),
                        TimeFormatter.Style.DATE_MEDIUM,
                    ),
                ) combineWith formatDiscountValue())
        } ?: return Text.CREATOR.fromString(name) to formatDiscountValue()
    }

    /**
     * Same steps as timeValidity on the same type, but the value line comes from
     * formatResponseValue.
     */
    private fun ApiPersonalDiscountResponse.responseTimeValidity(): Pair<Text, Text?> {
        if (validUntil == null) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.log(
                    this,
                    "Backend sends us `validUntil` null, but it is required for an TIME based discount",
                    null,
                )
            }
        }
        validUntil?.let { validUntil ->
            return Text.CREATOR.fromResource(StringIds.discountTimeTitle, name) to
                (Text.CREATOR.fromResource(
                    StringIds.discountValidUntil,
                    timeFormatter.format(
                        validUntil,
                        timeProvider.now(),
                        TimeFormatter.Style.DATE_MEDIUM,
                    ),
                ) combineWith formatResponseValue())
        } ?: return Text.CREATOR.fromString(name) to formatResponseValue()
    }

    /**
     * The title is discountUsageTitle with the name and the remaining count maximumUsages minus
     * usages; for example, 5 allowed and 2 used give 3. The detail is only the value text, with no
     * date, and may be null.
     */
    private fun Discount.usageValidity(): Pair<Text, Text?> {
        if (usages == null || maximumUsages == null) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.log(
                    this,
                    "Backend sends us `usages` or `maximumUsages` as null, but it is required for an USAGE based discount",
                    null,
                )
            }
        }
        // When letBoth returns null, the elvis gives the fallback. Because the infix to binds
        // tighter than ?:, the whole pair of plain name and value text is the fallback.
        return letBoth(usages, maximumUsages) { usages, maximumUsages ->
            Text.CREATOR.fromResource(
                StringIds.discountUsageTitle,
                name,
                maximumUsages - usages,
            ) to formatDiscountValue()
        } ?: Text.CREATOR.fromString(name) to formatDiscountValue()
    }

    /**
     * Mirrors usageValidity with formatResponseValue. The parentheses around the fallback pair
     * give the same grouping the other helpers get without them.
     */
    private fun ApiPersonalDiscountResponse.responseUsageValidity(): Pair<Text, Text?> {
        if (usages == null || maximumUsages == null) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.log(
                    this,
                    "Backend sends us `usages` or `maximumUsages` as null, but it is required for an USAGE based discount",
                    null,
                )
            }
        }
        return letBoth(usages, maximumUsages) { usages, maximumUsages ->
            Text.CREATOR.fromResource(
                StringIds.discountUsageTitle,
                name,
                maximumUsages - usages,
            ) to formatResponseValue()
        } ?: (Text.CREATOR.fromString(name) to formatResponseValue())
    }

    /**
     * Combines both kinds: the title is discountUsageAndTimeTitle with the name and remaining
     * usages (10 allowed and 4 used give 6). The detail is the valid-until date line followed by
     * the value line. A null in any of the three fields is logged.
     */
    private fun Discount.usageAndTimeValidity(): Pair<Text, Text?> {
        if (validUntil == null || usages == null || maximumUsages == null) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.log(
                    this,
                    "Backend sends us `validUntil`, `usages` or `maximumUsages` null, but it is required for an USAGE_AND_TIME based discount",
                    null,
                )
            }
        }

        // A null from letAll gives the plain name and value text, so the date line is dropped as
        // well, even when validUntil alone was present.
        return letAll(validUntil, usages, maximumUsages) { validUntil, usages, maximumUsages ->
            Text.CREATOR.fromResource(
                StringIds.discountUsageAndTimeTitle,
                name,
                maximumUsages - usages,
            ) to (
                Text.CREATOR.fromResource(
                    StringIds.discountValidUntil,
                    timeFormatter.format(
                        validUntil,
                        timeProvider.now(),
                        TimeFormatter.Style.DATE_MEDIUM,
                    ),
                ) combineWith formatDiscountValue()
                )
        } ?: Text.CREATOR.fromString(name) to formatDiscountValue()
    }

    /**
     * Mirrors usageAndTimeValidity, with formatResponseValue as the value line.
     */
    private fun ApiPersonalDiscountResponse.responseUsageAndTimeValidity(): Pair<Text, Text?> {
        if (validUntil == null || usages == null || maximumUsages == null) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.log(
                    this,
                    "Backend sends us `validUntil`, `usages` or `maximumUsages` null, but it is required for an USAGE_AND_TIME based discount",
                    null,
                )
            }
        }

        return letAll(validUntil, usages, maximumUsages) { validUntil, usages, maximumUsages ->
            Text.CREATOR.fromResource(
                StringIds.discountUsageAndTimeTitle,
                name,
                maximumUsages - usages,
            ) to (
                Text.CREATOR.fromResource(
                    StringIds.discountValidUntil,
                    timeFormatter.format(
                        validUntil,
                        timeProvider.now(),
                        TimeFormatter.Style.DATE_MEDIUM,
                    ),
                ) combineWith formatResponseValue()
                )
        } ?: Text.CREATOR.fromString(name) to formatResponseValue()
    }

    // Puts both texts on separate lines; without a second text the first one is used alone.
    private infix fun Text.combineWith(second: Text?): Text {
        // Callers pass the date line as the receiver, so in every detail the date comes first and
        // the value second.
        return if (second != null) {
            Text.CREATOR.format("%s\n%s", this, second)
        } else {
            this
        }
    }

    /**
     * Gives the value line for the discount's valueType, reading only the field that matches that
     * type. If that field is null, or the type is UNSUPPORTED, the result is null and the detail
     * shows no value.
     */
    private fun Discount.formatDiscountValue(): Text? =
        when (valueType) {
            Discount.ValueType.FIXED_PER_RIDE -> {
                // Money amounts are wrapped in money.Money (imported as FareRequest) from amount
                // and currency. formatMoneyAction formats them before they go into the resource
                // string.
                fixedPerRideValue?.let { d ->
                    Text.CREATOR.fromResource(
                        StringIds.discountFixedPerRide,
                        formatMoneyAction.format(FareRequest(d.amount, d.currency)),
                    )
                }
            }

            Discount.ValueType.FIXED_PER_PASSENGER -> {
                fixedPerPassengerValue?.let { d ->
                    Text.CREATOR.fromResource(
                        StringIds.discountFixedPerPassenger,
                        formatMoneyAction.format(FareRequest(d.amount, d.currency)),
                    )
                }
            }

            // The relative value is passed to the resource as a number converted with toInt, not
            // through the money formatter.
            Discount.ValueType.RELATIVE -> {
                relativeValue?.let { d ->
                    Text.CREATOR.fromResource(
                        StringIds.discountRelative,
                        d.toInt(),
                    )
                }
            }

            Discount.ValueType.ABSOLUTE -> {
                absoluteValue?.let { d ->
                    Text.CREATOR.fromResource(
                        StringIds.discountAbsolute,
                        formatMoneyAction.format(FareRequest(d.amount, d.currency)),
                    )
                }
            }

            Discount.ValueType.UNSUPPORTED -> {
                null
            }
        }

    /**
     * Same mapping as formatDiscountValue on the same type, giving the same output for the same
     * discount.
     */
    private fun ApiPersonalDiscountResponse.formatResponseValue(): Text? =
        when (valueType) {
            ApiPersonalDiscountResponse.ValueType.FIXED_PER_RIDE -> {
                fixedPerRideValue?.let { apiMoney ->
                    Text.CREATOR.fromResource(
                        StringIds.discountFixedPerRide,
                        formatMoneyAction.format(
                            FareRequest(
                                apiMoney.amount,
                                apiMoney.currency,
                            ),
                        ),
                    )
                }
            }

            ApiPersonalDiscountResponse.ValueType.FIXED_PER_PASSENGER -> {
                fixedPerPassengerValue?.let { apiMoney ->
                    Text.CREATOR.fromResource(
                        StringIds.discountFixedPerPassenger,
                        formatMoneyAction.format(
                            FareRequest(
                                apiMoney.amount,
                                apiMoney.currency,
                            ),
                        ),
                    )
                }
            }

            ApiPersonalDiscountResponse.ValueType.RELATIVE -> {
                relativeValue?.let { percent ->
                    Text.CREATOR.fromResource(
                        StringIds.discountRelative,
                        percent.toInt(),
                    )
                }
            }

            ApiPersonalDiscountResponse.ValueType.ABSOLUTE -> {
                absoluteValue?.let { apiMoney ->
                    Text.CREATOR.fromResource(
                        StringIds.discountAbsolute,
                        formatMoneyAction.format(
                            FareRequest(
                                apiMoney.amount,
                                apiMoney.currency,
                            ),
                        ),
                    )
                }
            }

            ApiPersonalDiscountResponse.ValueType.UNSUPPORTED -> {
                null
            }
        }
}
