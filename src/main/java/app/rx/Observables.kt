package app.rx

import io.reactivex.rxjava3.core.Observable

/** Maps each item, dropping those that map to null. */
fun <T : Any, R : Any> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> = flatMapIterable { listOfNotNull(mapper(it)) }
