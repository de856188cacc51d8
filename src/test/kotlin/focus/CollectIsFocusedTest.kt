/*
 * Runs collectIsFocusedAsState in a bare Composition driven by a Recomposer on the runBlocking
 * context. It emits focus interactions into a MutableInteractionSource and reads the state after
 * each one. The state must stay true while any emitted focus still lacks its unfocus.
 */
package focus

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectIsFocusedTest {

    /**
     * The content emits no nodes, so every applier operation can be a no-op.
     */
    private object NoNodes : AbstractApplier<Unit>(Unit) {
        override fun insertTopDown(index: Int, instance: Unit) {}
        override fun insertBottomUp(index: Int, instance: Unit) {}
        override fun remove(index: Int, count: Int) {}
        override fun move(from: Int, to: Int, count: Int) {}
        override fun onClear() {}
    }

    @Test
    fun focusedUntilEveryFocusIsUnfocused() = runBlocking {
        val source = MutableInteractionSource()
        val recomposer = Recomposer(coroutineContext)
        lateinit var focused: State<Boolean>
        Composition(NoNodes, recomposer).setContent { focused = collectIsFocusedAsState(source) }
        // Lets the composition's effect start collecting before the first emission.
        yield()
        suspend fun after(interaction: Interaction): Boolean {
            source.emit(interaction)
            // Lets the collector handle the emission before the state is read.
            yield()
            return focused.value
        }
        val first = FocusInteraction()
        val second = FocusInteraction()

        // Trace: first gives 1 open focus, true; second gives 2, true; unfocus of first leaves 1,
        // true; unfocus of second leaves 0, false. An unfocus of a focus never emitted finds
        // nothing to remove, so the state stays false.
        assertEquals(
            listOf(true, true, true, false, false),
            listOf(first, second, UnfocusInteraction(first), UnfocusInteraction(second), UnfocusInteraction(FocusInteraction())).map { after(it) },
        )
        // The recomposer's job is a child of the runBlocking context, so it must be cancelled for
        // the block to finish.
        recomposer.cancel()
    }
}
