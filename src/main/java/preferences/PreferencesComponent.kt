/*
 * Declares the preferences component as a singleton GraphHolder object.
 */
package preferences

import app.di.GraphHolder

object PreferencesComponent : GraphHolder()
