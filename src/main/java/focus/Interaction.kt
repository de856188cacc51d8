package focus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Something the user did to a component, such as focusing it. */
interface Interaction

/** Emits the [Interaction]s of one component as they happen. */
interface InteractionSource {
    val interactions: Flow<Interaction>
}

/** An [InteractionSource] whose component emits its interactions through [emit]; none is replayed. */
class MutableInteractionSource : InteractionSource {
    override val interactions = MutableSharedFlow<Interaction>(extraBufferCapacity = 16)

    suspend fun emit(interaction: Interaction) = interactions.emit(interaction)
}

/** The component gained focus. */
class FocusInteraction : Interaction

/** The component lost the focus that [focus] gave it. */
class UnfocusInteraction(val focus: FocusInteraction) : Interaction
