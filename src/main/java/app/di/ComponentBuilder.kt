package app.di

import dagger.internal.Preconditions

/**
 * The modules of a component builder written by hand in the style of Dagger's generated ones:
 * [set] keeps a module by its type, [modules] hands them over once every required one is set.
 */
abstract class ComponentBuilder<B : ComponentBuilder<B>>(private val required: List<Class<*>>) {
    private val modules = mutableMapOf<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    protected fun <T : Any> set(type: Class<T>, module: T) = apply { modules[type] = Preconditions.checkNotNull(module) } as B

    /** Throws IllegalStateException naming the first required module that was never set. */
    protected fun modules(): Map<Class<*>, Any> {
        required.forEach { check(it in modules) { "${it.canonicalName} must be set" } }
        return modules
    }
}
