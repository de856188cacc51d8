package ride.status

/** One leg of a ride's solution as the screen lists it: where it starts and where it ends. */
data class SolutionItem(val origin: String, val destination: String)
