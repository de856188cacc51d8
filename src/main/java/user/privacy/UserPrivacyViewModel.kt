package user.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay3.Relay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import outcome.Outcome
import repository.ApiRepository

/**
 * Shows the user's privacy consent and sets it: each answer accepted by [answers] goes to the
 * backend, and [consent] follows once the backend has it.
 */
class UserPrivacyViewModel(private val repository: ApiRepository, private val answers: Relay<Boolean?>) : ViewModel() {

    private val _consent = MutableStateFlow<Boolean?>(null)

    /** The consent as the backend holds it; null until loaded or while the user has not answered. */
    val consent: StateFlow<Boolean?> = _consent

    private val subscription = answers.subscribe { answer ->
        viewModelScope.launch {
            if (repository.setPrivacyConsent(answer) is Outcome.Success) _consent.value = answer
        }
    }

    init {
        viewModelScope.launch {
            (repository.getPrivacyConsent() as? Outcome.Success)?.let { _consent.value = it.value }
        }
    }

    fun setConsent(consent: Boolean) = answers.accept(consent)

    override fun onCleared() = subscription.dispose()
}
