package session

/**
 * The user's session, as the checkout presenter takes it.
 */
interface Session
