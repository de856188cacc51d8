/*
 * Wraps the ride rating arguments handed to the review screen.
 */
package app.rating

import app.ride.mapping.RatingArgs as RideArgs

internal class ReviewArgsHolder(val args: RideArgs)
