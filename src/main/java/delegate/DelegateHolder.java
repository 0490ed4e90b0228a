/*
 * Declares one accessor that exposes a wrapped SupportSQLiteOpenHelper to callers.
 */
package delegate;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface DelegateHolder {
    SupportSQLiteOpenHelper getDelegate();
}
