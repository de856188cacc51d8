package actions

/**
 * Loads the user's profile. Its members come with their callers.
 */
interface GetUserProfileAction
