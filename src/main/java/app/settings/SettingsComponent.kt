package app.settings

import app.di.GraphHolder
import bootstrap.BootstrapRepository

/** Its companion is the holder the app's start hands the graph to. */
interface SettingsComponent {
    fun bootstrapRepository(): BootstrapRepository

    companion object : GraphHolder()
}
