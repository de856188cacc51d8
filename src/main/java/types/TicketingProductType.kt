package types

/** Which ticketing products the backend lists: those on sale to the user. */
enum class TicketingProductType { PURCHASABLE }
