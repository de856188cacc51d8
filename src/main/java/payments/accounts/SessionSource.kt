package payments.accounts

/**
 * Where a payment flow takes its session from.
 */
interface SessionSource
