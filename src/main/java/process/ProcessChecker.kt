package process

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** Tells the app's own process from its secondary ones (a service's or provider's ":name" process). */
object ProcessChecker {
    fun isSecondaryProcess(context: Context): Boolean {
        val pid = Process.myPid()
        val name = context.getSystemService(ActivityManager::class.java)?.runningAppProcesses
            ?.firstOrNull { it.pid == pid }?.processName
        return name != null && name != context.packageName
    }
}
