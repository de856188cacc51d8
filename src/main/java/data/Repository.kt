package data

/**
 * The app's data layer, as checkout depends on it; nothing reads from it yet.
 */
interface Repository
