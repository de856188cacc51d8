package detailitems

import text.Text

/** A row of the ride details screen: an icon, a label and a value. */
data class RideDetailItem(val iconId: Int, val label: Text, val value: Text)
