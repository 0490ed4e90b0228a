/*
 * Builds crash-report process details, either from given values or from the running processes of
 * this app. getCurrentProcess looks up the current pid in getAppProcesses. When that pid is
 * absent, it builds a fallback entry named by getCurrentProcessName, with importance 0 and not
 * marked as the default process.
 */
package app.crashlytics

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import report.CrashReport

/**
 * Helper class to get process information from Android system.
 */
object ProcessInfoHelper {
    
    /**
     * Creates process details with the given name, pid and importance.
     */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int
    ): CrashReport.Session.Event.App.ProcessDetails {
        // Same as createProcessInfoWithFlags with isDefaultProcess set to false.
        return createProcessInfoWithFlags(processName, pid, importance, false)
    }
    
    /**
     * Creates process details with all parameters.
     */
    fun createProcessInfoWithFlags(
        processName: String,
        pid: Int = 0,
        importance: Int = 0, // Default importance
        isDefaultProcess: Boolean = false
    ): CrashReport.Session.Event.App.ProcessDetails {
        return CrashReport.Session.Event.App.ProcessDetails.builder()
            .setProcessName(processName)
            .setPid(pid)
            .setImportance(importance)
            .setDefaultProcess(isDefaultProcess)
            .build()
    }
    
    /**
     * Gets the current process name.
     */
    private fun getCurrentProcessName(): String {
        // From API 33 the platform's process name is used, and from API 28 the application's
        // process name, with null mapped to empty. Before API 28 the name is always empty.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName() ?: ""
        } else {
            ""
        }
    }
    
    /**
     * Gets all processes belonging to this app.
     */
    fun getAppProcesses(context: Context): List<CrashReport.Session.Event.App.ProcessDetails> {
        val appUid = context.applicationInfo.uid
        // Despite the variable name, this is the application's default process name; a running
        // process whose name matches it is marked as the default process.
        val packageName = context.applicationInfo.processName
        
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        
        // Without an ActivityManager or a process list the result is an empty list, which sends
        // getCurrentProcess to its fallback.
        val runningProcesses = activityManager?.runningAppProcesses ?: emptyList()
        
        return runningProcesses
            .filterNotNull() // Filter out null entries
            .filter { it.uid == appUid }
            .map { processInfo ->
                CrashReport.Session.Event.App.ProcessDetails.builder()
                    .setProcessName(processInfo.processName)
                    .setPid(processInfo.pid)
                    .setImportance(processInfo.importance)
                    .setDefaultProcess(processInfo.processName == packageName)
                    .build()
            }
    }
    
    /**
     * Gets the current process information.
     */
    fun getCurrentProcess(context: Context): CrashReport.Session.Event.App.ProcessDetails {
        val currentPid = Process.myPid()
        return getAppProcesses(context).find { it.pid == currentPid } 
            ?: createProcessInfoWithFlags(
                processName = getCurrentProcessName(),
                pid = currentPid,
                importance = 0, // Default importance
                isDefaultProcess = false
            )
    }
}
