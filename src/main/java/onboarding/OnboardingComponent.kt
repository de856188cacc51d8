package onboarding

import app.di.GraphHolder

/**
 * Declares the onboarding feature's component as a singleton GraphHolder object.
 */
object OnboardingComponent : GraphHolder()
