package app.payment

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.LogLevel
import logging.Logger
import y3.A0_2
import y3.C0_2
import y3.E0_2
import y3.O_2
import y3.d0_2
import y3.e0_2
import y3.y_2

/**
 * Fully qualified class name, shared by the log lines of both collectors.
 */
private val tag = PaypalBrowserFlow::class.java.name

suspend fun collectPaypalNonce(client: y_2, browserSwitchResult: O_2): String {
    return awaitNonce(client, browserSwitchResult)
}

suspend fun collectSecureElement(client: y_2, context: Context): String {
    return awaitSecureElement(client, context)
}

/**
 * The callback must run exactly once. A second resume of the continuation throws
 * IllegalStateException.
 */
private suspend fun awaitNonce(client: y_2, browserSwitchResult: O_2) = suspendCoroutine<String> { continuation ->
    E0_2(client).w(browserSwitchResult, object : C0_2 {
        override fun a(paypalAccountNonce: A0_2?, error: Exception?) {
            paypalAccountNonce?.let {
                if (Logger.isLoggable(LogLevel.INFO)) {
                    Logger.info(tag, "Collected paypal nonce")
                }
                continuation.resume(paypalAccountNonce.a())
            } ?: run {
                // The callback must supply either a nonce or an error. If both are null, this
                // throws NullPointerException.
                val exception = error!!
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.warn(tag, "Failed to complete paypal browser switch", exception)
                }
                continuation.resumeWithException(exception)
            }
        }
    })
}

/**
 * Same contract as awaitNonce: exactly one callback, with either device data or an error.
 */
private suspend fun awaitSecureElement(client: y_2, context: Context) = suspendCoroutine<String> { continuation ->
    val collector = d0_2(client)
    collector.b(context, object : e0_2 {
        override fun a(deviceData: String?, error: Exception?) {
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
