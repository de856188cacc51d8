package app.settings

import app.di.GraphHolder

/** Its companion is the holder the app's start hands the graph to. */
interface SettingsComponent {
    companion object : GraphHolder()
}
