/*
 * Carries out InvoiceDao's queries on the invoiceiteminfo table through a RoomDatabase handed in
 * at construction. The constructor builds one insertion adapter and two shared statements, which
 * the suspend methods reuse. Each suspend method passes a Callable to CoroutinesRoom.execute,
 * which runs it away from the caller's thread and resumes the coroutine with its result; writes
 * begin and end their own transaction there. getInvoices instead returns LiveData built on the
 * database's invalidation tracker, so observers get a fresh list after each change to the table.
 * Every row becomes an InvoiceItem through readItem, which looks up each column by name.
 */
package app.invoices.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the invoiceiteminfo table, the invoices' line items (InvoiceItem), in the form
 * Room generates: writes run through CoroutinesRoom.execute inside a transaction, and the list is
 * LiveData that runs its query again whenever the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceDao_Impl implements InvoiceDao {
  // Every statement, cursor and transaction in this class runs on this database.
  private final RoomDatabase __db;

  // Turns an InvoiceItem into one row through the query and bind below; insertItem is its only
  // user.
  private final EntityInsertionAdapter<InvoiceItem> __insertionAdapterOfInvoiceItem;

  // InvoiceDao.insertInvoice: the item's fields with the invoice it belongs to (createdAt) and its
  // own id (dueDate); REPLACE makes it the update of an item that exists.
  private final SharedSQLiteStatement __preparedStmtOfInsertInvoice;

  // A SharedSQLiteStatement hands out one compiled statement per acquire, and each acquire must be
  // matched by a release, as deleteInvoice does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoice;

  public InvoiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoiceItem = new EntityInsertionAdapter<InvoiceItem>(__db) {
      @Override
      protected String createQuery() {
        // An id of 0 becomes NULL, so SQLite picks the key of a new item.
        return "INSERT OR REPLACE INTO `invoiceiteminfo` (`id`,`name`,`description`,`quantity`,`discount`,`price`,`totalAmount`,`invoiceId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InvoiceItem value) {
        // Binding id as a long means an unsaved item with id 0 hits the nullif. For example, id 0
        // gets a new key, while id 12 replaces row 12.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getDescription());
        stmt.bindString(4, value.getQuantity());
        stmt.bindString(5, value.getDiscount());
        stmt.bindString(6, value.getPrice());
        stmt.bindString(7, value.getTotalAmount());
        stmt.bindLong(8, value.getInvoiceId());
      }
    };
    this.__preparedStmtOfInsertInvoice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the adapter's query, every value here is bound as given, with no 0-to-NULL
        // rewrite of the id.
        return "INSERT OR REPLACE INTO invoiceiteminfo (id, name, description, quantity, discount, price, totalAmount, invoiceId) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
      }
    };
    this.__preparedStmtOfDeleteInvoice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A missing id deletes nothing and raises no error.
        return "DELETE FROM invoiceiteminfo WHERE id = ?";
      }
    };
  }

  @Override
  public Object insertInvoice(final String name, final String description, final String quantity,
      final String discount, final String price, final String totalAmount, final long createdAt,
      final long dueDate, final Continuation<? super Unit> continuation) {
    // The true flag tells Room the Callable runs inside a transaction, so it is run on Room's
    // transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Values are bound before the transaction starts; the inner finally ends the transaction
        // and the outer finally returns the statement even when the insert throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertInvoice.acquire();
        _stmt.bindLong(1, dueDate);
        _stmt.bindString(2, name);
        _stmt.bindString(3, description);
        _stmt.bindString(4, quantity);
        _stmt.bindString(5, discount);
        _stmt.bindString(6, price);
        _stmt.bindString(7, totalAmount);
        _stmt.bindLong(8, createdAt);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeInsert();
            // Only this call marks the work to keep; if executeInsert throws, endTransaction rolls
            // it back.
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfInsertInvoice.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertItem(final InvoiceItem invoiceItem, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id that SQLite reports for the insert, which for a replaced row is the
          // id it already had.
          final Long _result = __insertionAdapterOfInvoiceItem.insertAndReturnId(invoiceItem);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteInvoice(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoice.acquire();
        // Bound outside the try, so the release in the outer finally also covers a failed begin or
        // delete.
        _stmt.bindLong(1, id);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is dropped; callers cannot tell whether anything was
            // removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteInvoice.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<InvoiceItem>> getInvoices() {
    // Rows come back in ascending id order, which is the order the list observers see.
    final String _sql = "SELECT * FROM invoiceiteminfo ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs each refresh outside a transaction; the query runs again whenever the
    // tracker reports a change to invoiceiteminfo while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[] {"invoiceiteminfo"}, false, new Callable<List<InvoiceItem>>() {
      @Override
      public List<InvoiceItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the cursor's row count, since each row yields exactly one
          // item.
          final List<InvoiceItem> _result = new ArrayList<InvoiceItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(readItem(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The LiveData may run the query many times, so the pooled statement is given back only when
      // this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getInvoice(final long id, final Continuation<? super InvoiceItem> continuation) {
    final String _sql = "SELECT * FROM invoiceiteminfo WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The cancellation signal lets a cancelled coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<InvoiceItem>() {
      @Override
      public InvoiceItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is read; with no match the method returns null rather than
          // throwing.
          return _cursor.moveToFirst() ? readItem(_cursor) : null;
        } finally {
          _cursor.close();
          // This statement serves a single run, so it is released right after its cursor closes.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Columns are found by name for each row, so column order in the table does not matter; a
  // missing column throws IllegalArgumentException.
  private static InvoiceItem readItem(Cursor _cursor) {
    return new InvoiceItem(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "description")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "quantity")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "discount")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "price")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "totalAmount")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId")));
  }

  // The table's columns use no Room type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
