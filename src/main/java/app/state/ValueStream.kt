package app.state

import androidx.lifecycle.MutableLiveData
import text.Text

/** Values a screen observes as they change. */
class ValueStream : MutableLiveData<Any>()

/** What a screen shows: loading, its content, or why it has none. */
sealed class UiState {
    object Loading : UiState()
    data class Content(val value: Any) : UiState()
    data class Error(val message: Text?) : UiState()
}
