package location

class LocationModule private constructor() {
    companion object {
        fun create() = LocationModule()
    }
}
