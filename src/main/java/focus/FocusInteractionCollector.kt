/*
 * Collects interaction events and writes into a Compose state whether any focus interaction is
 * still open.
 */
package focus

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class FocusInteractionCollector(
    private val list: MutableList<Interaction>,
    private val state: MutableState<Boolean>,
) : FlowCollector<Interaction> {

    override suspend fun emit(value: Interaction) {
        when (value) {
            is FocusInteraction -> list.add(value)
            is UnfocusInteraction -> list.remove(value.focus)
        }
        // Example: focus A, focus B, unfocus A leaves B listed, so the state stays true.
        state.value = list.isNotEmpty()
    }
}
