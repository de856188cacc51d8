package app.knot

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.LogLevel
import logging.Logger

/**
 * A state container: changes go in through [input], each is reduced against the current state
 * into the next state and an optional action; actions are performed into further changes or
 * handled as side effects. Disposing it stops everything it started.
 */
interface Store<S : Any, C : Any> : Disposable {
    val state: Observable<S>

    fun input(): Consumer<C>
}

/** The next state and the action it asks for, if any. */
class Transition internal constructor(val state: Any, val action: Any?, internal val handled: Boolean = true) {
    fun withEffect(action: Any) = Transition(state, action)
}

/** Builds a store: its name, initial state, event sources, reducers and action performers. */
class StoreBuilder<S : Any, C : Any, A : Any> internal constructor() {
    internal var name = "Store"
    internal var initialState: S? = null
    internal val sources = mutableListOf<() -> Observable<out C>>()
    internal val reducers = mutableListOf<S.(C) -> Transition>()
    internal val performers = mutableListOf<(Observable<A>) -> Observable<out C>>()

    fun state(block: StateBuilder<S>.() -> Unit) = StateBuilder<S>().apply(block).also { initialState = it.initial }

    fun events(block: EventsBuilder<C>.() -> Unit) = EventsBuilder<C>(sources).block()

    fun changes(block: Changes<S, C>.() -> Unit) = Changes(reducers).block()

    fun actions(block: Actions<C, A>.() -> Unit) = Actions(performers).block()

    class StateBuilder<S : Any> internal constructor() {
        internal var initial: S? = null

        fun initialState(state: S) {
            initial = state
        }
    }

    class EventsBuilder<C : Any> internal constructor(private val sources: MutableList<() -> Observable<out C>>) {
        /** Changes this source emits go into the store once it starts. */
        fun source(source: () -> Observable<out C>) {
            sources += source
        }
    }

    open class ChangeBuilder {
        fun next(state: Any) = Transition(state, null)

        fun nextWithEffect(state: Any, action: Any?) = Transition(state, action)

        /** A change this state does not take: the state stays, and the change is logged. */
        fun unhandled(state: Any, change: Any) = Transition(state, null, handled = false)
    }

    class Changes<S : Any, C : Any> internal constructor(private val reducers: MutableList<S.(C) -> Transition>) : ChangeBuilder() {
        fun reduce(reducer: S.(C) -> Transition) {
            reducers += reducer
        }
    }

    class Actions<C : Any, A : Any> internal constructor(private val performers: MutableList<(Observable<A>) -> Observable<out C>>) {
        /** Turns each action of [type] into the changes the returned stream emits. */
        fun <T : A> perform(type: Class<T>, perform: Observable<T>.() -> Observable<out C>) {
            performers += { actions -> actions.ofType(type).perform() }
        }

        /** Calls [handle] with each action of [type]; it gives no change. */
        fun <T : A> handle(type: Class<T>, handle: (T) -> Unit) {
            performers += { actions -> actions.ofType(type).doOnNext(handle).ignoreElements().toObservable() }
        }
    }
}

fun <S : Any, C : Any, A : Any> knot(block: StoreBuilder<S, C, A>.() -> Unit): Store<S, C> =
    DefaultStore(StoreBuilder<S, C, A>().apply(block))

/**
 * A store whose reducers and performers come from several parts (primes): each registers its
 * own, and [compose] starts the store once all have.
 */
class CompositeKnot<S : Any> internal constructor(private val builder: StoreBuilder<S, Any, Any>) : Store<S, Any> {
    private var store: Store<S, Any>? = null

    fun registerPrime(block: StoreBuilder<S, Any, Any>.() -> Unit) = builder.block()

    fun compose() {
        store = DefaultStore(builder)
    }

    private fun composed() = checkNotNull(store) { "${builder.name} is not composed yet" }

    override val state get() = composed().state

    override fun input() = composed().input()

    override fun dispose() = composed().dispose()

    override fun isDisposed() = store?.isDisposed ?: false
}

fun <S : Any> compositeKnot(block: StoreBuilder<S, Any, Any>.() -> Unit) = CompositeKnot(StoreBuilder<S, Any, Any>().apply(block))

/**
 * Reduces one change at a time: a change that a reducer or performer emits while another is
 * being reduced waits its turn. Each reducer in order may take a change; the first that does
 * wins. State is replayed to each new subscriber. The sources start on the main thread once the
 * code that created the store has returned, so what they publish first reaches a subscriber that
 * subscribes right after construction.
 */
private class DefaultStore<S : Any, C : Any, A : Any>(private val builder: StoreBuilder<S, C, A>) : Store<S, C> {
    private val changes = PublishSubject.create<C>().toSerialized()
    private val actions = PublishSubject.create<A>().toSerialized()
    private val states = BehaviorSubject.createDefault(checkNotNull(builder.initialState) { "${builder.name} has no initial state" })
    private val disposables = CompositeDisposable()

    override val state: Observable<S> = states.distinctUntilChanged()

    init {
        disposables.add(changes.subscribe(::reduce))
        builder.performers.forEach { perform -> disposables.add(perform(actions).subscribe(changes::onNext, ::fail)) }
        builder.sources.forEach { source -> disposables.add(source().subscribeOn(AndroidSchedulers.mainThread()).subscribe(changes::onNext, ::fail)) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun reduce(change: C) {
        val current = states.value!!
        val transition = builder.reducers.asSequence().map { current.it(change) }.firstOrNull { it.handled }
        if (transition == null) {
            Logger.warn(this, "${builder.name}: $change is unhandled in $current")
            return
        }
        if (Logger.isLoggable(LogLevel.DEBUG)) Logger.log(this, "${builder.name}: $change -> ${transition.state}")
        states.onNext(transition.state as S)
        transition.action?.let { actions.onNext(it as A) }
    }

    private fun fail(error: Throwable) = Logger.error(this, "${builder.name} failed", error)

    override fun input() = Consumer<C> { changes.onNext(it) }

    override fun dispose() = disposables.dispose()

    override fun isDisposed() = disposables.isDisposed
}
