package focus

import kotlinx.coroutines.flow.Flow

/** Something the user did to a component, such as focusing it. */
interface Interaction

/** Emits the [Interaction]s of one component as they happen. */
interface InteractionSource {
    val interactions: Flow<Interaction>
}

/** The component gained focus. */
class FocusInteraction : Interaction

/** The component lost the focus that [focus] gave it. */
class UnfocusInteraction(val focus: FocusInteraction) : Interaction
