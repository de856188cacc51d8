/*
 * Wraps an email address string in a data class that compares by value.
 */
package email

data class EmailAddress(val value: String)
