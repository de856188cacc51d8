/*
 * Keeps three color resource ids for ride labels, values and status.
 */
package theme

import app.main.R

object ColorResources {
    val labelColor = R.color.rides_label
    val valueColor = R.color.rides_value
    val statusColor = R.color.rides_status
}
