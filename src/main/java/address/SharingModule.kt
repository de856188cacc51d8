package address

class SharingModule private constructor() {
    companion object {
        fun create() = SharingModule()
    }
}
