package app.analytics

import app.di.GraphHolder
import logging.Logger

/** Its companion is the holder the app's start hands the graph to. */
interface AnalyticsComponent {
    fun logger(): Logger

    companion object : GraphHolder()
}
