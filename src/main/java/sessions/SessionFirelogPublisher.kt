package sessions

import com.google.firebase.FirebaseApp

/**
 * Publishes the SessionDetails using firelog
 *
 */
internal fun interface SessionFirelogPublisher {
    /**
     * Logs the given [sessionDetails] to firelog
     *
     * @param sessionDetails the sessionDetails to log
     */
    fun publish(sessionDetails: SessionDetails)

    companion object {
        /** @returns the SessionFirelogPublisher framework dependency */
        fun getPublisher(): SessionFirelogPublisher {
            // The publisher is resolved from the default FirebaseApp's components, so that app
            // must already be initialized.
            return FirebaseApp.getInstance()[SessionFirelogPublisher::class.java]
        }
    }
}
