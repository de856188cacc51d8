package review

/**
 * The reviews' store a payment2 Review is built with. Its members come with their callers.
 */
interface ReviewRepository
