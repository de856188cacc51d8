package app.storage

import app.di.GraphHolder

/** Its companion is the holder the app's start hands the graph to. */
interface StorageComponent {
    fun cacheProvider(): CacheProvider

    companion object : GraphHolder()
}

interface CacheProvider
