/*
 * Holds the string resource for describing a rating value.
 */
package app.rating

import app.main.R

object RatingStrings {
    val ratingValueDescription = R.string.rating_value_description
}
