/*
 * Declares the media feature's component as a singleton GraphHolder object.
 */
package media

import app.di.GraphHolder

object MediaComponent : GraphHolder()
