/*
 * Turns a context's loaded ride into its offered solution items, giving an empty list as soon as
 * any step is missing.
 */
package ride.status

import ridemodel.RideState
import solutions.offeredSolutionItems

internal class OfferedSolutionsMapper :
    (RideStatusContext) -> List<SolutionItem> {

    override fun invoke(context: RideStatusContext): List<SolutionItem> {
        val valueState = context.value as? RideState.Loaded
            ?: return emptyList()

        val valueDetails = valueState.details
            ?: return emptyList()

        val valueSolution = valueDetails.solution
            ?: return emptyList()

        // run brings the context's addressFormatter into scope for the extension call, and a null
        // result also becomes an empty list.
        val items = context.run {
            valueSolution.offeredSolutionItems(addressFormatter = addressFormatter)
        }

        return items ?: emptyList()
    }
}
