/*
 * Stores invoice records in the invoicemakerinfo table of a Room database and exposes them to
 * Kotlin coroutines and LiveData observers. Writes go through CoroutinesRoom.execute and run
 * inside explicit transactions. Inserts use an insertion adapter that binds all 21 columns.
 * Updates and deletes by id use shared prepared statements, which each call acquires, binds,
 * executes and releases. Reads build observable queries that the invalidation tracker re-runs
 * whenever the table changes, and each cursor row is mapped back into an InvoiceMakerModel. The
 * item list is stored as one text column, written and read through a single
 * InvoiceItemListConverter instance that serves every bind and read.
 */
package app.invoices.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceMakerModel;
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.InvoiceItemListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The unchecked warning covers the raw List that fromJson2 returns and that is passed straight
 * into the model constructor when rows are read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceMakerDaoImpl implements InvoiceItemDao {
  // Every adapter, shared statement and observable query is bound to this database. The same
  // instance opens and ends the transaction around each write.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertInvoice call. It binds the complete
  // model, id included, into one row.
  private final EntityInsertionAdapter<InvoiceMakerModel> __insertionAdapterOfInvoiceMakerModel;

  // One converter instance is shared by the insert binder, the update binder, updateInvoice and
  // both readers. Items are therefore always written with toJson2 and read back with fromJson2
  // from the same object.
  private final InvoiceItemListConverter __invoiceItemListConverter = new InvoiceItemListConverter();

  // Binds only the model's id, so every other field of the model passed in has no effect on which
  // row is deleted.
  private final EntityDeletionOrUpdateAdapter<InvoiceMakerModel> __deletionAdapterOfInvoiceMakerModel;

  // Rewrites every column of the row whose id matches the model, including the id column itself.
  private final EntityDeletionOrUpdateAdapter<InvoiceMakerModel> __updateAdapterOfInvoiceMakerModel;

  // Backs updateInvoice. A SharedSQLiteStatement hands out its compiled statement through acquire,
  // and each caller must give it back with release.
  private final SharedSQLiteStatement __updateStatement;

  // Backs deleteById. It is acquired, bound and released on each call in the same way as the
  // update statement.
  private final SharedSQLiteStatement __stmtDeleteById;

  // The constructor only stores the database and builds the adapters and shared statements. Each
  // of them supplies its SQL through createQuery.
  public InvoiceMakerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInvoiceMakerModel = new EntityInsertionAdapter<InvoiceMakerModel>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns a bound id of 0 into NULL, which lets SQLite choose the key for a model
        // that was never saved; any nonzero id is inserted as given. OR ABORT makes an insert that
        // breaks a constraint fail instead of replacing the existing row. Placeholders follow the
        // column list, from id at 1 to signatureDateStr at 21.
        return "INSERT OR ABORT INTO `invoicemakerinfo` (`id`,`currency`,`invNum`,`createDate`,`dueDate`,`poNum`,`bLogo`,`bName`,`bEmailAdd`,`phone`,`bBillingAdd`,`bWebsite`,`clientName`,`clientEmailAdd`,`clientPhoneNum`,`clientAddress`,`clientShipingAdd`,`signature`,`items`,`finalTotalAmount`,`signatureDateStr`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InvoiceMakerModel value) {
        // The id is a primitive long, so it needs no null check; a value of 0 reaches the table as
        // NULL through nullif.
        stmt.bindLong(1, value.getModelId());
        if (value.getCurrency() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrency());
        }
        if (value.getInvoiceNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInvoiceNumber());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateDate());
        }
        if (value.getDueDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDueDate());
        }
        if (value.getPoNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPoNumber());
        }
        if (value.getBusinessLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getBusinessLogo());
        }
        if (value.getBusinessName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBusinessName());
        }
        if (value.getBusinessEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBusinessEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getBillingAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBillingAddress());
        }
        if (value.getBusinessWebsite() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBusinessWebsite());
        }
        if (value.getClientName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getClientName());
        }
        if (value.getClientEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClientEmail());
        }
        if (value.getClientPhone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getClientPhone());
        }
        if (value.getClientAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getClientAddress());
        }
        if (value.getClientShippingAddress() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getClientShippingAddress());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.getSignature());
        }
        // The whole item list becomes one text value for column 19. If toJson2 returns null, the
        // column is stored as SQL NULL.
        final String _tmp = __invoiceItemListConverter.toJson2(value.getItems());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        // The total is bound as text and is read back later with getString, not as a number.
        if (value.getFinalTotalAmount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFinalTotalAmount());
        }
        if (value.getSignatureDateStr() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSignatureDateStr());
        }
      }
    };
    this.__deletionAdapterOfInvoiceMakerModel = new EntityDeletionOrUpdateAdapter<InvoiceMakerModel>(__db) {
      @Override
      protected String createQuery() {
        // Matches on id alone. A model whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `invoicemakerinfo` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InvoiceMakerModel value) {
        stmt.bindLong(1, value.getModelId());
      }
    };
    this.__updateAdapterOfInvoiceMakerModel = new EntityDeletionOrUpdateAdapter<InvoiceMakerModel>(__db) {
      @Override
      protected String createQuery() {
        // The id appears both in SET and in WHERE, so bind writes it at placeholder 1 and again at
        // 22. Because both values come from getModelId, the matched row keeps its key. A row that
        // no longer exists is simply left unchanged.
        return "UPDATE OR ABORT `invoicemakerinfo` SET `id` = ?,`currency` = ?,`invNum` = ?,`createDate` = ?,`dueDate` = ?,`poNum` = ?,`bLogo` = ?,`bName` = ?,`bEmailAdd` = ?,`phone` = ?,`bBillingAdd` = ?,`bWebsite` = ?,`clientName` = ?,`clientEmailAdd` = ?,`clientPhoneNum` = ?,`clientAddress` = ?,`clientShipingAdd` = ?,`signature` = ?,`items` = ?,`finalTotalAmount` = ?,`signatureDateStr` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, InvoiceMakerModel value) {
        stmt.bindLong(1, value.getModelId());
        if (value.getCurrency() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrency());
        }
        if (value.getInvoiceNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInvoiceNumber());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreateDate());
        }
        if (value.getDueDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDueDate());
        }
        if (value.getPoNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPoNumber());
        }
        // The business logo goes into bLogo as raw bytes, or as NULL when absent, exactly as in
        // the insert binder.
        if (value.getBusinessLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getBusinessLogo());
        }
        if (value.getBusinessName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBusinessName());
        }
        if (value.getBusinessEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBusinessEmail());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getBillingAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBillingAddress());
        }
        if (value.getBusinessWebsite() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBusinessWebsite());
        }
        if (value.getClientName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getClientName());
        }
        if (value.getClientEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getClientEmail());
        }
        if (value.getClientPhone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getClientPhone());
        }
        if (value.getClientAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getClientAddress());
        }
        if (value.getClientShippingAddress() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getClientShippingAddress());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindBlob(18, value.getSignature());
        }
        final String _tmp = __invoiceItemListConverter.toJson2(value.getItems());
        if (_tmp == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp);
        }
        if (value.getFinalTotalAmount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFinalTotalAmount());
        }
        if (value.getSignatureDateStr() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSignatureDateStr());
        }
        // Placeholder 22 is the WHERE id. It gets the same value as placeholder 1, so the row is
        // found by, and keeps, its current key.
        stmt.bindLong(22, value.getModelId());
      }
    };
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the update adapter, this query leaves id out of SET. The 20 value columns come
        // first and the id is placeholder 21, and updateInvoice binds in exactly this order.
        final String _query = "UPDATE invoicemakerinfo SET currency = ?, invNum = ?, createDate = ?, dueDate = ?, poNum = ?, bLogo = ?, bName = ?, bEmailAdd = ?, phone = ?, bBillingAdd = ?, bWebsite = ?, clientName = ?, clientEmailAdd = ?, clientPhoneNum = ?, clientAddress = ?, clientShipingAdd = ?, signature = ?, items = ?, finalTotalAmount = ?, signatureDateStr = ? WHERE id = ?";
        return _query;
      }
    };
    this.__stmtDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the given id. An id with no row changes nothing and is not
        // treated as an error.
        final String _query = "DELETE FROM invoicemakerinfo WHERE id = ?";
        return _query;
      }
    };
  }

  // This DAO needs no type converters beyond the one it creates itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspends the caller; from Java, a Kotlin suspend function returns Object. The coroutine
  // resolves to the row id that insertAndReturnId reports for the new row. The true flag tells
  // Room the callable performs a transaction.
  @Override
  public Object insertInvoice(final InvoiceMakerModel invoice,
                              final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction wraps the single insert. setTransactionSuccessful is reached only if the
        // insert did not throw, so a failed insert, such as one aborted by OR ABORT, is rolled
        // back when endTransaction runs in finally.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfInvoiceMakerModel.insertAndReturnId(invoice);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Overwrites every stored column except id for the row with the given id, taking each value as a
  // separate argument instead of a model. A null argument is stored as SQL NULL, so passing null
  // clears that column rather than keeping its old value. The coroutine completes with Unit
  // whether or not any row matched.
  @Override
  public Object updateInvoice(final long id, final String currency, final String invoiceNumber,
                              final String createDate, final String dueDate, final String poNumber,
                              final byte[] businessLogo, final String businessName,
                              final String businessEmail, final String phone,
                              final String billingAddress, final String businessWebsite,
                              final String clientName, final String clientEmail,
                              final String clientPhone, final String clientAddress,
                              final String clientShippingAddress, final byte[] signature,
                              final List<InvoiceItem> items, final String finalTotal,
                              final String signatureDate, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before binding and released in the outer finally. It therefore
        // goes back for reuse even when the update or the transaction throws.
        final SupportSQLiteStatement _stmt = __updateStatement.acquire();
        // _argIndex follows the SET order of the shared query: currency is 1, invoiceNumber is 2,
        // and so on up to signatureDate at 20.
        int _argIndex = 1;
        if (currency == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, currency);
        }
        _argIndex = 2;
        if (invoiceNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, invoiceNumber);
        }
        _argIndex = 3;
        if (createDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, createDate);
        }
        _argIndex = 4;
        if (dueDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, dueDate);
        }
        _argIndex = 5;
        if (poNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, poNumber);
        }
        // The logo is bound at index 6 here but at 7 in the adapters, because id is not part of
        // this SET list.
        _argIndex = 6;
        if (businessLogo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindBlob(_argIndex, businessLogo);
        }
        _argIndex = 7;
        if (businessName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, businessName);
        }
        _argIndex = 8;
        if (businessEmail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, businessEmail);
        }
        _argIndex = 9;
        if (phone == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, phone);
        }
        _argIndex = 10;
        if (billingAddress == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, billingAddress);
        }
        _argIndex = 11;
        if (businessWebsite == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, businessWebsite);
        }
        _argIndex = 12;
        if (clientName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, clientName);
        }
        _argIndex = 13;
        if (clientEmail == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, clientEmail);
        }
        _argIndex = 14;
        if (clientPhone == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, clientPhone);
        }
        _argIndex = 15;
        if (clientAddress == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, clientAddress);
        }
        _argIndex = 16;
        if (clientShippingAddress == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, clientShippingAddress);
        }
        _argIndex = 17;
        if (signature == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindBlob(_argIndex, signature);
        }
        _argIndex = 18;
        // Uses the same toJson2 serialization as the insert path, so rows changed here are read
        // back through fromJson2 just like inserted rows.
        final String _tmp = __invoiceItemListConverter.toJson2(items);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 19;
        if (finalTotal == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, finalTotal);
        }
        _argIndex = 20;
        if (signatureDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, signatureDate);
        }
        // The id fills the WHERE clause as the last placeholder. An id with no row makes
        // executeUpdateDelete affect 0 rows, and the call still completes normally.
        _argIndex = 21;
        _stmt.bindLong(_argIndex, id);
        try {
          // The transaction opens only after all 21 values are bound, so only the execute runs
          // inside it. If the execute throws, setTransactionSuccessful is skipped and
          // endTransaction rolls back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __updateStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes rows with the given id using the shared statement inside its own transaction. The
  // coroutine resolves to Unit even when nothing was deleted.
  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __stmtDeleteById.acquire();
        int _argIndex = 1;
        // The query has only one placeholder, so the id is bound at 1 before the transaction
        // opens.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in finally lets the next deleteById reuse the statement even after a delete
          // has failed.
          __stmtDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns a LiveData list of every invoice row. Any change to invoicemakerinfo seen by the
  // invalidation tracker re-runs the query, so inserts, updates and deletes all push a fresh list
  // to observers. An empty table produces an empty list, not null.
  @Override
  public LiveData<List<InvoiceMakerModel>> observeAll() {
    final String _sql = "SELECT * FROM invoicemakerinfo";
    // Acquired once with zero arguments and reused by every re-run of the callable below. It is
    // released only when that callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is what the tracker watches. The false flag runs the query without a
    // surrounding transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"invoicemakerinfo"}, false, new Callable<List<InvoiceMakerModel>>() {
      @Override
      public List<InvoiceMakerModel> call() throws Exception {
        // Runs again on every invalidation. The cursor is closed in finally even if mapping a row
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, not once per row. A missing column
          // throws and fails that load, so the SELECT * mapping stays tied to these exact names,
          // such as invNum and clientShipingAdd.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invNum");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfPoNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "poNum");
          final int _cursorIndexOfBusinessLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "bLogo");
          final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "bName");
          final int _cursorIndexOfBusinessEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bEmailAdd");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfBillingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bBillingAdd");
          final int _cursorIndexOfBusinessWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "bWebsite");
          final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
          final int _cursorIndexOfClientEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "clientEmailAdd");
          final int _cursorIndexOfClientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "clientPhoneNum");
          final int _cursorIndexOfClientAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "clientAddress");
          final int _cursorIndexOfClientShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "clientShipingAdd");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfFinalTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "finalTotalAmount");
          final int _cursorIndexOfSignatureDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureDateStr");
          // The list is presized to the cursor's row count, so it does not have to grow while rows
          // are added.
          final List<InvoiceMakerModel> _result = new ArrayList<InvoiceMakerModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InvoiceMakerModel _item;
            final long _tmpModelId;
            // The id is read with no null check into a primitive long.
            _tmpModelId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCurrency;
            // Each nullable column is tested with isNull first and mapped to null. Otherwise the
            // value is read with the getter that matches how it was bound: getString for text and
            // getBlob for the two image columns.
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpInvoiceNumber;
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
              _tmpInvoiceNumber = null;
            } else {
              _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
            }
            final String _tmpPoNumber;
            if (_cursor.isNull(_cursorIndexOfPoNumber)) {
              _tmpPoNumber = null;
            } else {
              _tmpPoNumber = _cursor.getString(_cursorIndexOfPoNumber);
            }
            final byte[] _tmpBusinessLogo;
            if (_cursor.isNull(_cursorIndexOfBusinessLogo)) {
              _tmpBusinessLogo = null;
            } else {
              _tmpBusinessLogo = _cursor.getBlob(_cursorIndexOfBusinessLogo);
            }
            final String _tmpBusinessName;
            if (_cursor.isNull(_cursorIndexOfBusinessName)) {
              _tmpBusinessName = null;
            } else {
              _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
            }
            final String _tmpBusinessEmail;
            if (_cursor.isNull(_cursorIndexOfBusinessEmail)) {
              _tmpBusinessEmail = null;
            } else {
              _tmpBusinessEmail = _cursor.getString(_cursorIndexOfBusinessEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpBillingAddress;
            if (_cursor.isNull(_cursorIndexOfBillingAddress)) {
              _tmpBillingAddress = null;
            } else {
              _tmpBillingAddress = _cursor.getString(_cursorIndexOfBillingAddress);
            }
            final String _tmpBusinessWebsite;
            if (_cursor.isNull(_cursorIndexOfBusinessWebsite)) {
              _tmpBusinessWebsite = null;
            } else {
              _tmpBusinessWebsite = _cursor.getString(_cursorIndexOfBusinessWebsite);
            }
            final String _tmpClientName;
            if (_cursor.isNull(_cursorIndexOfClientName)) {
              _tmpClientName = null;
            } else {
              _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            }
            final String _tmpClientEmail;
            if (_cursor.isNull(_cursorIndexOfClientEmail)) {
              _tmpClientEmail = null;
            } else {
              _tmpClientEmail = _cursor.getString(_cursorIndexOfClientEmail);
            }
            final String _tmpClientPhone;
            if (_cursor.isNull(_cursorIndexOfClientPhone)) {
              _tmpClientPhone = null;
            } else {
              _tmpClientPhone = _cursor.getString(_cursorIndexOfClientPhone);
            }
            final String _tmpClientAddress;
            if (_cursor.isNull(_cursorIndexOfClientAddress)) {
              _tmpClientAddress = null;
            } else {
              _tmpClientAddress = _cursor.getString(_cursorIndexOfClientAddress);
            }
            final String _tmpClientShippingAddress;
            if (_cursor.isNull(_cursorIndexOfClientShippingAddress)) {
              _tmpClientShippingAddress = null;
            } else {
              _tmpClientShippingAddress = _cursor.getString(_cursorIndexOfClientShippingAddress);
            }
            final byte[] _tmpSignature;
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _tmpSignature = null;
            } else {
              _tmpSignature = _cursor.getBlob(_cursorIndexOfSignature);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfItems)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfItems);
            }
            // The items text, which may be null, goes straight to fromJson2, so the list that a
            // NULL column becomes depends entirely on the converter.
            final List _tmpItems = __invoiceItemListConverter.fromJson2(_tmp);
            final String _tmpFinalTotalAmount;
            if (_cursor.isNull(_cursorIndexOfFinalTotalAmount)) {
              _tmpFinalTotalAmount = null;
            } else {
              _tmpFinalTotalAmount = _cursor.getString(_cursorIndexOfFinalTotalAmount);
            }
            final String _tmpSignatureDateStr;
            if (_cursor.isNull(_cursorIndexOfSignatureDateStr)) {
              _tmpSignatureDateStr = null;
            } else {
              _tmpSignatureDateStr = _cursor.getString(_cursorIndexOfSignatureDateStr);
            }
            // The constructor arguments mirror the insert's column order, with id first and
            // signatureDateStr last. Changing one side without the other would put values into the
            // wrong fields.
            _item = new InvoiceMakerModel(_tmpModelId,_tmpCurrency,_tmpInvoiceNumber,_tmpCreateDate,_tmpDueDate,_tmpPoNumber,_tmpBusinessLogo,_tmpBusinessName,_tmpBusinessEmail,_tmpPhone,_tmpBillingAddress,_tmpBusinessWebsite,_tmpClientName,_tmpClientEmail,_tmpClientPhone,_tmpClientAddress,_tmpClientShippingAddress,_tmpSignature,_tmpItems,_tmpFinalTotalAmount,_tmpSignatureDateStr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when the callable is garbage-collected, because every later
      // invalidation re-runs it with this same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes a single invoice. The id is bound into the query once here, so the returned LiveData
  // follows that id for its whole life. It emits null when no row matches, including after that
  // row has been deleted.
  @Override
  public LiveData<InvoiceMakerModel> observeById(final long id) {
    final String _sql = "SELECT * FROM invoicemakerinfo WHERE id = ?";
    // Reserves one argument slot, for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches the whole table, so a change to any invoice re-runs this query, not only a change to
    // this id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"invoicemakerinfo"}, false, new Callable<InvoiceMakerModel>() {
      @Override
      public InvoiceMakerModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "invNum");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfPoNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "poNum");
          final int _cursorIndexOfBusinessLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "bLogo");
          final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "bName");
          final int _cursorIndexOfBusinessEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "bEmailAdd");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfBillingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bBillingAdd");
          final int _cursorIndexOfBusinessWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "bWebsite");
          final int _cursorIndexOfClientName = CursorUtil.getColumnIndexOrThrow(_cursor, "clientName");
          final int _cursorIndexOfClientEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "clientEmailAdd");
          final int _cursorIndexOfClientPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "clientPhoneNum");
          final int _cursorIndexOfClientAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "clientAddress");
          final int _cursorIndexOfClientShippingAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "clientShipingAdd");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
          final int _cursorIndexOfFinalTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "finalTotalAmount");
          final int _cursorIndexOfSignatureDateStr = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureDateStr");
          final InvoiceMakerModel _result;
          // Only the first row is mapped. If the query returns no rows, the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpModelId;
            _tmpModelId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCurrency;
            if (_cursor.isNull(_cursorIndexOfCurrency)) {
              _tmpCurrency = null;
            } else {
              _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
            }
            final String _tmpInvoiceNumber;
            if (_cursor.isNull(_cursorIndexOfInvoiceNumber)) {
              _tmpInvoiceNumber = null;
            } else {
              _tmpInvoiceNumber = _cursor.getString(_cursorIndexOfInvoiceNumber);
            }
            final String _tmpCreateDate;
            if (_cursor.isNull(_cursorIndexOfCreateDate)) {
              _tmpCreateDate = null;
            } else {
              _tmpCreateDate = _cursor.getString(_cursorIndexOfCreateDate);
            }
            final String _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getString(_cursorIndexOfDueDate);
            }
            final String _tmpPoNumber;
            if (_cursor.isNull(_cursorIndexOfPoNumber)) {
              _tmpPoNumber = null;
            } else {
              _tmpPoNumber = _cursor.getString(_cursorIndexOfPoNumber);
            }
            final byte[] _tmpBusinessLogo;
            if (_cursor.isNull(_cursorIndexOfBusinessLogo)) {
              _tmpBusinessLogo = null;
            } else {
              _tmpBusinessLogo = _cursor.getBlob(_cursorIndexOfBusinessLogo);
            }
            final String _tmpBusinessName;
            if (_cursor.isNull(_cursorIndexOfBusinessName)) {
              _tmpBusinessName = null;
            } else {
              _tmpBusinessName = _cursor.getString(_cursorIndexOfBusinessName);
            }
            final String _tmpBusinessEmail;
            if (_cursor.isNull(_cursorIndexOfBusinessEmail)) {
              _tmpBusinessEmail = null;
            } else {
              _tmpBusinessEmail = _cursor.getString(_cursorIndexOfBusinessEmail);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpBillingAddress;
            if (_cursor.isNull(_cursorIndexOfBillingAddress)) {
              _tmpBillingAddress = null;
            } else {
              _tmpBillingAddress = _cursor.getString(_cursorIndexOfBillingAddress);
            }
            final String _tmpBusinessWebsite;
            if (_cursor.isNull(_cursorIndexOfBusinessWebsite)) {
              _tmpBusinessWebsite = null;
            } else {
              _tmpBusinessWebsite = _cursor.getString(_cursorIndexOfBusinessWebsite);
            }
            final String _tmpClientName;
            if (_cursor.isNull(_cursorIndexOfClientName)) {
              _tmpClientName = null;
            } else {
              _tmpClientName = _cursor.getString(_cursorIndexOfClientName);
            }
            final String _tmpClientEmail;
            if (_cursor.isNull(_cursorIndexOfClientEmail)) {
              _tmpClientEmail = null;
            } else {
              _tmpClientEmail = _cursor.getString(_cursorIndexOfClientEmail);
            }
            final String _tmpClientPhone;
            if (_cursor.isNull(_cursorIndexOfClientPhone)) {
              _tmpClientPhone = null;
            } else {
              _tmpClientPhone = _cursor.getString(_cursorIndexOfClientPhone);
            }
            final String _tmpClientAddress;
            if (_cursor.isNull(_cursorIndexOfClientAddress)) {
              _tmpClientAddress = null;
            } else {
              _tmpClientAddress = _cursor.getString(_cursorIndexOfClientAddress);
            }
            final String _tmpClientShippingAddress;
            if (_cursor.isNull(_cursorIndexOfClientShippingAddress)) {
              _tmpClientShippingAddress = null;
            } else {
              _tmpClientShippingAddress = _cursor.getString(_cursorIndexOfClientShippingAddress);
            }
            final byte[] _tmpSignature;
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _tmpSignature = null;
            } else {
              _tmpSignature = _cursor.getBlob(_cursorIndexOfSignature);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfItems)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfItems);
            }
            // Same as in observeAll: a NULL items column still goes to fromJson2, which decides
            // what list comes back.
            final List _tmpItems = __invoiceItemListConverter.fromJson2(_tmp);
            final String _tmpFinalTotalAmount;
            if (_cursor.isNull(_cursorIndexOfFinalTotalAmount)) {
              _tmpFinalTotalAmount = null;
            } else {
              _tmpFinalTotalAmount = _cursor.getString(_cursorIndexOfFinalTotalAmount);
            }
            final String _tmpSignatureDateStr;
            if (_cursor.isNull(_cursorIndexOfSignatureDateStr)) {
              _tmpSignatureDateStr = null;
            } else {
              _tmpSignatureDateStr = _cursor.getString(_cursorIndexOfSignatureDateStr);
            }
            // Argument order must match observeAll's mapping and the insert's column order.
            _result = new InvoiceMakerModel(_tmpModelId,_tmpCurrency,_tmpInvoiceNumber,_tmpCreateDate,_tmpDueDate,_tmpPoNumber,_tmpBusinessLogo,_tmpBusinessName,_tmpBusinessEmail,_tmpPhone,_tmpBillingAddress,_tmpBusinessWebsite,_tmpClientName,_tmpClientEmail,_tmpClientPhone,_tmpClientAddress,_tmpClientShippingAddress,_tmpSignature,_tmpItems,_tmpFinalTotalAmount,_tmpSignatureDateStr);
          } else {
            // With no matching row, observers receive null, so they must handle a missing invoice.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query that was bound once for this id. This happens only at garbage
        // collection, because every re-run reuses it.
        _statement.release();
      }
    });
  }
}
