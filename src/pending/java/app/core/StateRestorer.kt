/*
 * Ties a StateRegistry to a SavedStateHolder's lifecycle and checks the call order for restoring
 * and saving state. Attaching must happen while the lifecycle is still INITIALIZED. Restoring
 * attaches first if needed and must run before the owner reaches STARTED. Saving just hands the
 * bundle to the registry.
 */
package app.core

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class StateRestorer private constructor(
    private val owner: SavedStateHolder
) {

    private var attached = false

    val registry = StateRegistry()

    fun attach() {
        val lifecycle = owner.lifecycle
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(RestartObserver(owner))
        registry.attach(lifecycle)
        attached = true
    }

    fun restore(bundle: Bundle?) {
        if (!attached) {
            attach()
        }
        val lifecycle = owner.lifecycle

        // Restoring is rejected once the owner is STARTED or later, for example from RESUMED.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        registry.restore(bundle)
    }

    fun save(outBundle: Bundle) {
        registry.save(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: SavedStateHolder): StateRestorer = StateRestorer(owner)
    }
}
