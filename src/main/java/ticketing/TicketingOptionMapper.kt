/*
 * Converts a backend ticketing product option into a typed ProductOption, choosing the subtype
 * from the data type and, for strings and objects, from the data format or the enum flag. Every
 * subtype copies the id, title, subtitle as description, the optional flag and the caller's
 * context. The date kinds also stamp today's date from the time provider. Unsupported combinations
 * yield null after an optional warning, so callers must filter those out.
 */
package ticketing

import com.ioki.lib.api.v1.models.ApiTicketingProductOption
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataFormat.DATE
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataFormat.DATETIME
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataFormat.GEOLOCATION
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataType.BOOLEAN
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataType.INTEGER
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataType.NUMBER
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataType.OBJECT
import com.ioki.lib.api.v1.models.ApiTicketingProductOption.DataType.STRING
import logging.LogLevel
import logging.Logger
import model.ProductOption
import model.ProductOption.BooleanOption
import model.ProductOption.DateOption
import model.ProductOption.DateTimeOption
import model.ProductOption.EnumOption
import model.ProductOption.GeolocationOption
import model.ProductOption.IntegerOption
import model.ProductOption.NumberOption
import model.ProductOption.OptionContext
import model.ProductOption.StringOption
import time.TimeProvider

/**
 * The branches are checked top to bottom, so their order decides which subtype wins when several
 * conditions could match.
 */
fun ApiTicketingProductOption.toProductOption(
    type: OptionContext,
    timeProvider: TimeProvider,
): ProductOption? =
    when {
        dataType == BOOLEAN ->
            BooleanOption(
                id = id,
                title = title,
                description = subtitle,
                optional = optional,
                context = type,
                uiSchema = null,
            )
        dataType == INTEGER ->
            IntegerOption(
                id = id,
                title = title,
                description = subtitle,
                optional = optional,
                context = type,
                uiSchema = null,
            )
        dataType == NUMBER ->
            NumberOption(
                id = id,
                title = title,
                description = subtitle,
                optional = optional,
                context = type,
                uiSchema = null,
            )
        // The format checks come before the enum and plain string branches, so a STRING with DATE
        // format becomes a DateOption even when enum is set.
        dataType == STRING && dataFormat == DATE ->
            DateOption(
                id = id,
                title = title,
                description = subtitle,
                optional = optional,
                context = type,
                uiSchema = null,
                storedValue = null,
                createdOnDate = timeProvider.today(),
                dateType = resolveDateType(id),
            )
        // Minute values and the minimum number of future hours are left null here, so only the
        // creation date is filled in from the time provider.
        dataType == STRING && dataFormat == DATETIME ->
            DateTimeOption(
                id = id,
                title = title,
                description = subtitle,
                optional = optional,
                context = type,
                uiSchema = null,
                storedValue = null,
                minuteValues = null,
                minimumNumberOfFutureHoursOnCreation = null,
                createdOnDate = timeProvider.today(),
            )
        // Reached only by strings whose format is neither DATE nor DATETIME. Each backend enum
        // item maps one to one, keeping its disabled flag.
        dataType == STRING && enum -> {
            EnumOption(
                id = id,
                title = title,
                description = subtitle,
                optional = optional,
                context = type,
                possibleValues = enumItems.map { it.toEnumItem() },
                uiSchema = null,
            )
        }
        // Catches every remaining string, for example a non-enum STRING with no date format.
        dataType == STRING ->
            StringOption(
                id = id,
                title = title,
                description = subtitle,
                optional = optional,
                context = type,
                uiSchema = null,
            )
        // An OBJECT with any format other than GEOLOCATION falls through to the else branch and
        // yields null.
        dataType == OBJECT && dataFormat == GEOLOCATION ->
            GeolocationOption(
                id = id,
                title = title,
                description = subtitle,
                optional = optional,
                context = type,
                storedValue = null,
                uiSchema = null,
                suggestions = null,
            )
        else -> {
            // The level check keeps the interpolated message, which embeds the whole option
            // through its toString, from being built when warnings are off.
            if (Logger.isLoggable(LogLevel.WARN)) {
                Logger.warn(this, "Unsupported DataType from backend for '$this'", null)
            }
            // The repository maps options with mapNotNull, so a null here silently drops the
            // option from the product.
            null
        }
    }

/**
 * Picks the date kind from the option id alone. "birth_date" gives BIRTHDAY, "valid_from" gives
 * FUTURE, and any other id gives NONE.
 */
private fun resolveDateType(passengerInfoId: String): DateOption.DateType =
    when {
        passengerInfoId == "birth_date" -> DateOption.DateType.BIRTHDAY
        passengerInfoId == "valid_from" -> DateOption.DateType.FUTURE
        else -> DateOption.DateType.NONE
    }

/**
 * The mapping is positional, so it depends on EnumOption.Value taking id, label, description and
 * disabled in that order.
 */
private fun ApiTicketingProductOption.EnumItem.toEnumItem() =
    EnumOption.Value(id, label, description, disabled)
