package util

/** Runs [block] with both values when neither is null; null otherwise. */
inline fun <A : Any, B : Any, R> letBoth(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

/** Runs [block] with all three values when none is null; null otherwise. */
inline fun <A : Any, B : Any, C : Any, R> letAll(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    if (a != null && b != null && c != null) block(a, b, c) else null
