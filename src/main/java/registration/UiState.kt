package registration

/**
 * What the registration screen shows; when ready, the current step's model
 * ([RegistrationUiModel.Step]).
 */
sealed interface UiState {
    object Loading : UiState
    object Error : UiState
    sealed interface Ready : UiState
}
