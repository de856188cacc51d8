/*
 * Holds the string resource ids of a primary and a secondary label.
 */
package resources

object StringResources {
    val primaryLabel = R.string.primary_label
    val secondaryLabel = R.string.secondary_label
}
