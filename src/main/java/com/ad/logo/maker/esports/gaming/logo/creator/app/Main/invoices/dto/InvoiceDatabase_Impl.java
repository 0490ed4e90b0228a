/*
 * Opens the invoice SQLite database through Room's open helper and hands out its three DAOs. On a
 * new file createAllTables makes the three tables plus Room's master table, and on a schema
 * mismatch dropAllTables runs before they are made again. onOpen keeps the connection and starts
 * the invalidation tracker, so observers of the three tables hear of writes. Each DAO getter
 * builds its DAO once per database object and returns that same instance after. clearAllTables
 * empties all three tables in one transaction and then compacts the file.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.dto;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.invoices.data.InvoiceDao;
import app.invoices.data.InvoiceDao_Impl;
import app.invoices.data.InvoiceItemDao;
import app.invoices.data.InvoiceMakerDaoImpl;
import app.invoices.data.SavedPdfDao;
import app.invoices.data.SavedPdfDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation of InvoiceDatabase that Room.databaseBuilder looks up by name, in the form
 * Room generates (version 1): the invoices (invoicemakerinfo, read and written by
 * InvoiceMakerDaoImpl), their line items (invoiceiteminfo, InvoiceDao_Impl) and the saved PDFs
 * (savedpdfinfo, SavedPdfDao_Impl).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InvoiceDatabase_Impl extends InvoiceDatabase {
  // Volatile so a thread that passes the unsynchronized null check in the getter sees a fully
  // built DAO that another thread published.
  private volatile InvoiceDao _invoiceDao;

  private volatile SavedPdfDao _savedPdfDao;

  private volatile InvoiceItemDao _invoiceItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) gives schema version 1; RoomOpenHelper compares the hash stored in
    // room_master_table with IDENTITY_HASH, or LEGACY_HASH, to decide whether the file matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Every column but id accepts null; money values are kept as TEXT, and the logo and
        // signature images as BLOBs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invoicemakerinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `currency` TEXT, `invNum` TEXT, `createDate` TEXT, `dueDate` TEXT, `poNum` TEXT, `bLogo` BLOB, `bName` TEXT, `bEmailAdd` TEXT, `phone` TEXT, `bBillingAdd` TEXT, `bWebsite` TEXT, `clientName` TEXT, `clientEmailAdd` TEXT, `clientPhoneNum` TEXT, `clientAddress` TEXT, `clientShipingAdd` TEXT, `signature` BLOB, `items` TEXT, `finalTotalAmount` TEXT, `signatureDateStr` TEXT)");
        // The schema has no FOREIGN KEY clause, so invoiceId is a plain integer and SQLite keeps
        // no link between an item row and its invoice row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invoiceiteminfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `quantity` TEXT NOT NULL, `discount` TEXT NOT NULL, `price` TEXT NOT NULL, `totalAmount` TEXT NOT NULL, `invoiceId` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `savedpdfinfo` (`pdfName` TEXT NOT NULL, `pdfPath` TEXT NOT NULL, `previewPath` TEXT NOT NULL, `creationDat` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads its hash back from the single row with id 42; INSERT OR REPLACE keeps that
        // table at one row even if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `invoicemakerinfo`");
        db.execSQL("DROP TABLE IF EXISTS `invoiceiteminfo`");
        db.execSQL("DROP TABLE IF EXISTS `savedpdfinfo`");
        // Callbacks registered on the builder hear of the destructive migration only after all
        // three tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The connection must be stored before the tracker is set up and before user callbacks
        // run, so that queries made from onOpen callbacks use this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Room's standard step before a migration; it removes the triggers Room adds for full-text
        // search tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // The file name comes from the builder; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // The schema's identity: the database is dropped and made again (fallbackToDestructiveMigration)
  // when it was made by another schema.
  private static final String IDENTITY_HASH = "3f1c6a0e9b7d4e21a8c5b2f4d6e8a1c3";

  private static final String LEGACY_HASH = "9a2e4c6b8d0f1e3a5c7b9d1f3e5a7c9b";

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the tables made in createAllTables; there are no shadow tables and no
    // views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "invoicemakerinfo", "invoiceiteminfo", "savedpdfinfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together, or none does if one fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `invoicemakerinfo`");
      _db.execSQL("DELETE FROM `invoiceiteminfo`");
      _db.execSQL("DELETE FROM `savedpdfinfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even when a delete fails. The checkpoint moves the
      // write-ahead log into the main file, and VACUUM runs only outside a transaction because
      // SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, as that
    // implementation reports them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(InvoiceDao.class, InvoiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SavedPdfDao.class, SavedPdfDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InvoiceItemDao.class, InvoiceMakerDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The schema declares no auto-migration specs, so this set is empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist for version 1, so the list is empty.
    return new ArrayList<Migration>();
  }

  @Override
  public InvoiceDao getInvoiceMakerDao() {
    // First check without the lock for speed; the second check inside synchronized stops two
    // threads from each making a DAO.
    if (_invoiceDao != null) {
      return _invoiceDao;
    }
    synchronized (this) {
      if (_invoiceDao == null) {
        _invoiceDao = new InvoiceDao_Impl(this);
      }
      return _invoiceDao;
    }
  }

  @Override
  public SavedPdfDao getSavedPdfDao() {
    if (_savedPdfDao != null) {
      return _savedPdfDao;
    }
    synchronized (this) {
      if (_savedPdfDao == null) {
        _savedPdfDao = new SavedPdfDao_Impl(this);
      }
      return _savedPdfDao;
    }
  }

  @Override
  public InvoiceItemDao getInvoiceItemDao() {
    if (_invoiceItemDao != null) {
      return _invoiceItemDao;
    }
    synchronized (this) {
      if (_invoiceItemDao == null) {
        _invoiceItemDao = new InvoiceMakerDaoImpl(this);
      }
      return _invoiceItemDao;
    }
  }
}
