package app.update

import com.google.android.gms.tasks.Task

/** In-app update flow as InAppUpdateController offers it. */
interface AppUpdateHandler {
    fun completeUpdate(): Task<Void>

    fun setListener(listener: AppUpdateListener?)

    fun registerUpdateListeners()
}
