package app.analytics

import app.di.GraphHolder

/** Its companion is the holder the app's start hands the graph to. */
interface AnalyticsComponent {
    companion object : GraphHolder()
}
