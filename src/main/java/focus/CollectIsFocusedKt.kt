package focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Represents the Focus state for a particular [interactionSource].
 *
 * @param interactionSource [InteractionSource] whose focus interactions are observed.
 */
@Composable
fun collectIsFocusedAsState(interactionSource: InteractionSource): State<Boolean> {
    val isFocused = remember { mutableStateOf(false) }
    // Keyed on the source, so a new source restarts collection with a fresh, empty list of focuses
    // that are still pending.
    LaunchedEffect(interactionSource) {
        val interactions = mutableListOf<Interaction>()
        interactionSource.interactions.collect(FocusInteractionCollector(interactions, isFocused))
    }
    return isFocused
}
