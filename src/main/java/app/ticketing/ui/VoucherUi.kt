package app.ticketing.ui

import text.Text

/** A purchased voucher as the voucher list shows it; [price] and [validity] are absent when unknown. */
data class VoucherUi(val id: String, val title: Text, val price: Text?, val validity: Text?)
