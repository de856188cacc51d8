/*
 * Declares two singleton GraphHolder objects, one for deep links and one for their router.
 */
package deeplinks

import app.di.GraphHolder

object DeepLinksComponent : GraphHolder()

object DeepLinkRouterComponent : GraphHolder()
