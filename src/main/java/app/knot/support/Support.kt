package app.knot.support

import app.knot.StoreBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle

/** Names the store in its log. */
fun StoreBuilder<*, *, *>.name(name: String) {
    this.name = name
}

/** Runs [block] once the store starts and puts the change it returns into the store. */
fun <C : Any> StoreBuilder.EventsBuilder<C>.launch(block: suspend () -> C) =
    source { rxSingle(Dispatchers.Unconfined) { block() }.toObservable() }
