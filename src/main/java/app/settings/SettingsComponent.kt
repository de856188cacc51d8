package app.settings

import bootstrap.BootstrapRepository

interface SettingsComponent {
    fun bootstrapRepository(): BootstrapRepository
}
