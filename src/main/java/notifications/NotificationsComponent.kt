/*
 * Declares two singleton GraphHolder objects, one for notifications and one for their channels.
 */
package notifications

import app.di.GraphHolder

object NotificationsComponent : GraphHolder()

object NotificationChannelsComponent : GraphHolder()
