package io

class IoModule private constructor() {
    companion object {
        fun create() = IoModule()
    }
}
