package app.update

/** What InAppUpdateController reports about an update. */
interface AppUpdateListener {
    fun onFailure(exception: Exception)

    fun onDownloaded()

    fun onStatus(status: Int)

    fun onNoUpdate()
}
