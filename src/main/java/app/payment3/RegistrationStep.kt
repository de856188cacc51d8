/*
 * Names the three registration steps: details, payments and permissions.
 */
package app.payment3

enum class RegistrationStep { DETAILS, PAYMENTS, PERMISSIONS }
