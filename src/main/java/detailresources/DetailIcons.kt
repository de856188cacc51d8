/*
 * Holds the drawable ids of the note and tip icons, and the string id of the tip label.
 */
package detailresources

import app.main.R

object DetailIcons {
    val NOTE = R.drawable.ride_details_icon_note
    val TIP = R.drawable.ride_details_icon_tip
}

object TipStrings {
    val LABEL = R.string.ride_details_tip
}
