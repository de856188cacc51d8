/*
 * Maps a ride state to its solution items, giving an empty list unless the state is loaded with
 * details and a solution.
 */
package ride.status

import ridemodel.RideState
import solutions.solutionItems

internal class SolutionListMapper : (RideState) -> List<SolutionItem> {
    override fun invoke(state: RideState): List<SolutionItem> {
        val loaded = state as? RideState.Loaded

        return loaded
            ?.details
            ?.solution
            ?.solutionItems()
            .orEmpty()
    }
}
