package signal

class SignalModule private constructor() {
    companion object {
        fun create() = SignalModule()
    }
}
