package messages

import app.main.R

object StringIds {
    val genericError = R.string.ticketing_generic_error
    val connectionError = R.string.ticketing_connection_error
}
