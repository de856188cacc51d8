/*
 * Gives shared code one name for the registration credit icon drawable.
 */
package Cd

import app.main.R

object Icons {
    val Credit = R.drawable.registration_icon_credit
}
