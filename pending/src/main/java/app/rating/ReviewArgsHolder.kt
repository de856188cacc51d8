package app.rating

import navigation.RideArgs

/**
 * Plain holder exposing the given RideArgs unchanged; it adds no behaviour.
 */
internal class ReviewArgsHolder(val args: RideArgs)
