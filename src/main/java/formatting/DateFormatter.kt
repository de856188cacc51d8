package formatting

/**
 * Formats dates for the session presenter.
 */
interface DateFormatter
