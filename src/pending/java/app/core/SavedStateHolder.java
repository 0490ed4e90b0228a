package app.core;

import androidx.lifecycle.s_2;

/**
 * Implementers must expose their StateRegistry on top of everything the extended s_2 interface
 * requires.
 */
public interface SavedStateHolder extends s_2 {
    StateRegistry getSavedStateRegistry();
}
