package app.storage

interface StorageComponent {
    fun cacheProvider(): CacheProvider
}

interface CacheProvider
