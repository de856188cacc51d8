/*
 * Builds AppSettings from three candidate endpoints, each given as a base URL, API key and client
 * id, plus a flavor that names the database and the permissions key.
 */
package settings

import android.content.Context

object AppSettingsFactory {
    /** Takes the primary endpoint, or else the first of the others whose base URL is set. */
    fun create(
        context: Context,
        primaryBaseUrl: String,
        secondaryBaseUrl: String,
        tertiaryBaseUrl: String,
        primaryApiKey: String,
        secondaryApiKey: String,
        tertiaryApiKey: String,
        primaryClientId: String,
        secondaryClientId: String,
        tertiaryClientId: String,
        flavor: String
    ): AppSettings {
        val baseUrls = listOf(primaryBaseUrl, secondaryBaseUrl, tertiaryBaseUrl)
        // indexOfFirst gives -1 when all three URLs are blank, and coerceAtLeast(0) then falls
        // back to the primary set; a blank primary and a set secondary give index 1.
        val i = baseUrls.indexOfFirst { it.isNotBlank() }.coerceAtLeast(0)
        // The same index picks the key and client id, so all three come from one endpoint; flavor
        // "dev" gives the database name "dev.db".
        return AppSettings(
            baseUrls[i],
            listOf(primaryApiKey, secondaryApiKey, tertiaryApiKey)[i],
            listOf(primaryClientId, secondaryClientId, tertiaryClientId)[i],
            "$flavor.db",
            "${context.packageName}.$flavor.permissions"
        )
    }
}
