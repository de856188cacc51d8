package Nd

import outcome.Outcome

/** The value of a success, else null. */
fun <V, E> Outcome<V, E>.getOrNull(): V? = (this as? Outcome.Success)?.value
