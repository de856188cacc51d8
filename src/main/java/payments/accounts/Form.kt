package payments.accounts

/**
 * The LogPay account form; DefaultFormFactory builds it.
 */
class Form
