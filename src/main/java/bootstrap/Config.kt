package bootstrap

/**
 * What the app's configuration hands to the screens that depend on it.
 */
fun interface Config {
    fun bootstrapRepository(): BootstrapRepository
}
