package app.transit

/** The means of a public transport line. */
enum class TransportType {
    BUS,
    UNDERGROUND,
    TRAIN_SUBURBAN_TRAIN,
    TRAM,
    TRAIN_REGIONAL,
    TRAIN_LONG_DISTANCE,
    UNSUPPORTED,
}
