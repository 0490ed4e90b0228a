package app.crashlytics

import metadata.CrashlyticsRollout
import metadata.CrashlyticsUserMetadata
import rollouts.RolloutAssignmentInfo
import rollouts.RolloutsSnapshot
import rollouts.RolloutsStateListener

/**
 * A listener that updates the Crashlytics user metadata when the rollout state changes.
 */
class CrashlyticsRolloutsListener(private val userMetadata: CrashlyticsUserMetadata) : RolloutsStateListener {

    /**
     * Called when the rollout state changes.
     * Updates Crashlytics with the new rollout information.
     *
     * @param rolloutsState The current state of all rollouts
     */
    override fun onRolloutsStateChanged(rolloutsState: RolloutsSnapshot) {
        // Extract assignments from the rollout state
        val assignments: Set<RolloutAssignmentInfo> = rolloutsState.rolloutAssignments
        
        // Convert to Crashlytics rollout format
        val rolloutsStateForCrashlytics = assignments.map { 
            // Each assignment becomes one rollout entry. An empty snapshot still passes an empty
            // list on. The list order follows the set's iteration order.
            CrashlyticsRollout.create(
                it.rolloutId, 
                it.parameterKey, 
                it.parameterValue, 
                it.variantId, 
                it.templateVersion
            ) 
        }
        
        // Update Crashlytics with the current rollout state
        userMetadata.updateRolloutsState(rolloutsStateForCrashlytics)
        
        // Log the update (for debugging)
        CrashlyticsLogger.getLogger().debug("Updated Crashlytics Rollout State")
    }
}
