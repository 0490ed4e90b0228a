/*
 * Stores and lists saved-PDF records on a RoomDatabase passed in by the caller. The constructor
 * builds one insertion adapter, whose SQL and binding every insertPdf call reuses. observeAll
 * builds one query and reads its rows into a new list each time the query runs. Writes and reads
 * meet only in the database: an insert into savedpdfinfo makes an observed list reload.
 */
package app.invoices.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.SavedPDFModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the savedpdfinfo table (SavedPDFModel), in the form Room generates: the insert
 * runs through CoroutinesRoom.execute inside a transaction; the list, newest first, is LiveData
 * that runs its query again whenever the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedPdfDao_Impl implements SavedPdfDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SavedPDFModel> __insertionAdapterOfSavedPDFModel;

  public SavedPdfDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedPDFModel = new EntityInsertionAdapter<SavedPDFModel>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id as it is. With OR REPLACE, a row
        // that clashes with the new one on a unique or primary key is replaced instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `savedpdfinfo` (`pdfName`,`pdfPath`,`previewPath`,`creationDat`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SavedPDFModel value) {
        stmt.bindString(1, value.getPdfName());
        stmt.bindString(2, value.getPdfPath());
        stmt.bindString(3, value.getPreviewPath());
        stmt.bindString(4, value.getCreationDat());
        // The indexes 1 to 5 follow the placeholders of createQuery, with id last to match
        // nullif(?, 0).
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public Object insertPdf(final SavedPDFModel pdf, final Continuation<? super Unit> continuation) {
    // With true, CoroutinesRoom runs the callable as a transaction on Room's own dispatcher. The
    // caller resumes with Unit when the callable returns, or with the exception it throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSavedPDFModel.insert(pdf);
          // The transaction is marked successful only after the insert returns. If the insert
          // throws, endTransaction in finally rolls it back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<SavedPDFModel>> observeAll() {
    final String _sql = "SELECT * FROM savedpdfinfo ORDER BY id DESC";
    // The statement is acquired once per observeAll call, with no arguments, and reused on each
    // rerun. finalize releases it only when the callable itself is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction. Any write to savedpdfinfo marks the
    // LiveData stale, so that call() runs again while the LiveData has observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"savedpdfinfo"}, false, new Callable<List<SavedPDFModel>>() {
      @Override
      public List<SavedPDFModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name once per run. A missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfPdfName = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfName");
          final int _cursorIndexOfPdfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfPath");
          final int _cursorIndexOfPreviewPath = CursorUtil.getColumnIndexOrThrow(_cursor, "previewPath");
          final int _cursorIndexOfCreationDat = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDat");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<SavedPDFModel> _result = new ArrayList<SavedPDFModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The arguments follow the parameter order of SavedPDFModel's constructor, with id
            // last.
            _result.add(new SavedPDFModel(
                _cursor.getString(_cursorIndexOfPdfName),
                _cursor.getString(_cursorIndexOfPdfPath),
                _cursor.getString(_cursorIndexOfPreviewPath),
                _cursor.getString(_cursorIndexOfCreationDat),
                _cursor.getLong(_cursorIndexOfId)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
