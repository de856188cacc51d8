/*
 * Holds one rating bar's criteria, display texts and selected rating.
 */
package app.rating

data class RatingBarData(
    val criteria: String,
    val name: String,
    val description: String,
    val rating: Int
)
