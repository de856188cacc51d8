package scope

/**
 * The scope a presenter lives in.
 */
interface Scope
