package creation

/** A value of a booking being made: [Set] once the user chose it, else [Unset]. */
sealed class Setting<out T> {
    data class Set<out T>(val value: T) : Setting<T>()
    object Unset : Setting<Nothing>()
}
