/*
 * Declares the feature-flags component as a singleton GraphHolder object.
 */
package featureflags

import app.di.GraphHolder

object FeatureFlagsComponent : GraphHolder()
