package Sa

/**
 * Where a step stands against the current one in the registration's progress row.
 */
enum class StepState { Completed, Current, Upcoming }
