/*
 * Exposes two labels that are looked up through the Android context on every read and never
 * cached.
 */
package context

import android.content.Context
import resources.StringResources

class StringProvider(private val context: Context) {

    val primaryLabel: String get() = context.getString(StringResources.primaryLabel)
    val secondaryLabel: String get() = context.getString(StringResources.secondaryLabel)
}
