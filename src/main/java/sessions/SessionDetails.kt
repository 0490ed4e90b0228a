package sessions

/**
 * This class represents Session Details.
 *
 * <p>This data class, when instantiated, is used to store details about a session.
 *
 */
internal data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long
)
