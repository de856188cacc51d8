package bootstrap

import account.ProfileData

/**
 * What the backend tells the app at start: the profile it registers users under.
 */
data class Bootstrap(val profile: ProfileData)
