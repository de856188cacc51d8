package focus

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectIsFocusedTest {

    private object NoNodes : AbstractApplier<Unit>(Unit) {
        override fun insertTopDown(index: Int, instance: Unit) {}
        override fun insertBottomUp(index: Int, instance: Unit) {}
        override fun remove(index: Int, count: Int) {}
        override fun move(from: Int, to: Int, count: Int) {}
        override fun onClear() {}
    }

    @Test
    fun focusedUntilEveryFocusIsUnfocused() = runBlocking {
        val source = object : InteractionSource {
            override val interactions = MutableSharedFlow<Interaction>(replay = 4)
        }
        val recomposer = Recomposer(coroutineContext)
        lateinit var focused: State<Boolean>
        Composition(NoNodes, recomposer).setContent { focused = collectIsFocusedAsState(source) }
        val first = FocusInteraction()
        val second = FocusInteraction()
        listOf(first, second, UnfocusInteraction(first)).forEach { source.interactions.emit(it) }
        yield()
        assertTrue(focused.value)
        source.interactions.emit(UnfocusInteraction(second))
        yield()
        assertFalse(focused.value)
        recomposer.cancel()
    }
}
