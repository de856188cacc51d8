package app.api.types

/** Which of the rider's rides a list shows. */
enum class RideFilterType { ACTIVE, PAST, FAILED_PAYMENTS }

enum class RideState { BOOKED, COMPLETED, CANCELLED }

/** Who cancelled a ride. */
enum class CancelSource { PASSENGER_CANCELLED, OPERATOR_CANCELLED }
