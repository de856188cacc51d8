/*
 * Declares the monitoring component as a singleton GraphHolder object.
 */
package monitoring

import app.di.GraphHolder

object MonitoringComponent : GraphHolder()
