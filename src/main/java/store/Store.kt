package store

import android.content.SharedPreferences

/**
 * The app's on-device storage, as the screens that depend on it see it.
 */
fun interface Store {
    fun preferences(): SharedPreferences
}
