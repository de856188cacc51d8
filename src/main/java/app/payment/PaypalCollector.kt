/*
 * Turns two callback-based Braintree calls into suspending functions that each return a string:
 * the nonce from a finished PayPal browser switch, and collected device data used as the secure
 * element. Each wraps its callback in suspendCoroutine, resuming with the value on success or
 * rethrowing the reported exception at the caller. Both log under the same tag, at info on success
 * and at warn on failure.
 */
package app.payment

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchResult
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.DataCollectorCallback
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalBrowserSwitchResultCallback
import com.braintreepayments.api.PayPalClient
import logging.LogLevel
import logging.Logger

private val tag = PaypalBrowserFlow::class.java.name

suspend fun collectPaypalNonce(client: BraintreeClient, browserSwitchResult: BrowserSwitchResult): String {
    return awaitNonce(client, browserSwitchResult)
}

suspend fun collectSecureElement(client: BraintreeClient, context: Context): String {
    return awaitSecureElement(client, context)
}

/**
 * The coroutine stays suspended until the callback runs; resuming the same continuation twice
 * would throw IllegalStateException, so the callback must report exactly once.
 */
private suspend fun awaitNonce(client: BraintreeClient, browserSwitchResult: BrowserSwitchResult) = suspendCoroutine<String> { continuation ->
    PayPalClient(client).onBrowserSwitchResult(browserSwitchResult, object : PayPalBrowserSwitchResultCallback {
        override fun onResult(paypalAccountNonce: PayPalAccountNonce?, error: Exception?) {
            paypalAccountNonce?.let {
                if (Logger.isLoggable(LogLevel.INFO)) {
                    Logger.info(tag, "Collected paypal nonce")
                }
                continuation.resume(paypalAccountNonce.string)
            } ?: run {
                // Reached only when no nonce arrived; the error is required to be non-null here,
                // and it surfaces as the exception thrown from collectPaypalNonce.
                val exception = error!!
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.warn(tag, "Failed to complete paypal browser switch", exception)
                }
                continuation.resumeWithException(exception)
            }
        }
    })
}

private suspend fun awaitSecureElement(client: BraintreeClient, context: Context) = suspendCoroutine<String> { continuation ->
    val collector = DataCollector(client)
    collector.collectDeviceData(context, object : DataCollectorCallback {
        override fun onResult(deviceData: String?, error: Exception?) {
            deviceData?.let {
                if (Logger.isLoggable(LogLevel.INFO)) {
                    Logger.info(tag, "Collected paypal secure element")
                }
                continuation.resume(it)
            } ?: run {
                val exception = error!!
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.warn(tag, "Failed to collect paypal secure element", exception)
                }
                continuation.resumeWithException(exception)
            }
        }
    })
}
