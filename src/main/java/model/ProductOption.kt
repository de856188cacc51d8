/*
 * Models the inputs a ticketing product asks for, with one data class per input type. Each has an
 * id, a title, a nullable description, an optional flag, a context and a nullable uiSchema. Only
 * the date, date-time and geolocation options hold a stored value, and only the date and date-time
 * ones carry a createdOnDate.
 */
package model

import java.time.Instant
import java.time.LocalDate

/**
 * An input a ticketing product asks for, at purchase or at redemption ([context]), as the shop's
 * forms show it; a stored value is what the user entered before.
 */
sealed class ProductOption {

    enum class OptionContext { PURCHASE, REDEMPTION }

    /**
     * BooleanOption, IntegerOption, NumberOption and StringOption hold exactly the six shared
     * fields and differ only in their type.
     */
    data class BooleanOption(
        val id: String,
        val title: String,
        val description: String?,
        val optional: Boolean,
        val context: OptionContext,
        val uiSchema: String?,
    ) : ProductOption()

    data class IntegerOption(
        val id: String,
        val title: String,
        val description: String?,
        val optional: Boolean,
        val context: OptionContext,
        val uiSchema: String?,
    ) : ProductOption()

    data class NumberOption(
        val id: String,
        val title: String,
        val description: String?,
        val optional: Boolean,
        val context: OptionContext,
        val uiSchema: String?,
    ) : ProductOption()

    data class StringOption(
        val id: String,
        val title: String,
        val description: String?,
        val optional: Boolean,
        val context: OptionContext,
        val uiSchema: String?,
    ) : ProductOption()

    /**
     * createdOnDate is required even when storedValue is null.
     */
    data class DateOption(
        val id: String,
        val title: String,
        val description: String?,
        val optional: Boolean,
        val context: OptionContext,
        val uiSchema: String?,
        val storedValue: LocalDate?,
        val createdOnDate: LocalDate,
        val dateType: DateType,
    ) : ProductOption() {
        /** Which dates the picker offers: past ones for a birthday, coming ones for a start date. */
        enum class DateType { BIRTHDAY, FUTURE, NONE }
    }

    /**
     * Unlike DateOption, it stores an Instant; minuteValues and
     * minimumNumberOfFutureHoursOnCreation may each be null, so forms must cope with either one
     * missing.
     */
    data class DateTimeOption(
        val id: String,
        val title: String,
        val description: String?,
        val optional: Boolean,
        val context: OptionContext,
        val uiSchema: String?,
        val storedValue: Instant?,
        val minuteValues: List<Int>?,
        val minimumNumberOfFutureHoursOnCreation: Int?,
        val createdOnDate: LocalDate,
    ) : ProductOption()

    /**
     * This is the only option with a list of choices, and a disabled Value still stays in
     * possibleValues.
     */
    data class EnumOption(
        val id: String,
        val title: String,
        val description: String?,
        val optional: Boolean,
        val context: OptionContext,
        val possibleValues: List<Value>,
        val uiSchema: String?,
    ) : ProductOption() {
        data class Value(val id: String, val label: String, val description: String?, val disabled: Boolean)
    }

    /**
     * storedValue and suggestions use the nested Location below, not location.Location, so the two
     * do not mix without conversion.
     */
    data class GeolocationOption(
        val id: String,
        val title: String,
        val description: String?,
        val optional: Boolean,
        val context: OptionContext,
        val storedValue: Location?,
        val uiSchema: String?,
        val suggestions: List<Location>?,
    ) : ProductOption() {
        /**
         * Holds just a latitude and a longitude, with no id or name.
         */
        data class Location(val latitude: Double, val longitude: Double)
    }
}
