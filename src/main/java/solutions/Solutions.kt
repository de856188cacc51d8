package solutions

import address.AddressFormatter
import ride.status.SolutionItem
import ridemodel.Solution

/** The solution's legs, named by their stations. */
fun Solution.solutionItems() = legs.map { SolutionItem(it.origin.name, it.destination.name) }

/** The legs offered instead, by their addresses; null when none are offered. */
fun Solution.offeredSolutionItems(addressFormatter: AddressFormatter) =
    offered?.map { SolutionItem(addressFormatter.format(it.origin), addressFormatter.format(it.destination)) }
