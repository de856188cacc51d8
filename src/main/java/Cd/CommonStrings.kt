/*
 * Gives shared code one name for the registration email string resource.
 */
package Cd

import app.main.R

object CommonStrings {
    val email = R.string.registration_email
}
