package app.payment2

import review.ReviewRepository

/**
 * Built by ReviewFactory.
 */
class Review(
    private val expressChecker: ExpressChecker,
    private val reviewRepository: ReviewRepository,
)
