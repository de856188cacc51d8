package bootstrap

import account.ProfileData
import com.ioki.lib.api.v1.models.ApiProduct

/**
 * What the backend tells the app at start: the profile it registers users under and the products
 * it offers.
 */
data class Bootstrap(val profile: ProfileData, val products: List<ApiProduct> = emptyList())
