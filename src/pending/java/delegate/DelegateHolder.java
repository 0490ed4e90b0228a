package delegate;

import delegation.Delegate;

/**
 * Implementers expose the Delegate they hold through this one accessor.
 */
public interface DelegateHolder {
    Delegate getDelegate();
}
