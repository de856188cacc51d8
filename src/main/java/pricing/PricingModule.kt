package pricing

class PricingModule private constructor() {
    companion object {
        fun create() = PricingModule()
    }
}
