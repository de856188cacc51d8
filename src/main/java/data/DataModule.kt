package data

class DataModule private constructor() {
    companion object {
        fun create() = DataModule()
    }
}
