package sessions

/**
 * This class represents Android Application Info.
 *
 * <p>This data class, when instantiated, is used to store information about the application and environment.
 *
 */
internal data class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String,
    val currentProcessDetails: ProcessDetails,
    val appProcessDetails: List<ProcessDetails>,
)
