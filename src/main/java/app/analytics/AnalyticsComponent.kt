package app.analytics

import logging.Logger

interface AnalyticsComponent {
    fun logger(): Logger
}
