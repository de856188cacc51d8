package app.navigation

import app.routes.Routes

/** A request to the host to show [route]. */
data class NavigationEvent(val route: Routes)
