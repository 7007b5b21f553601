/*
 * Implements AppDatabase for Room. It supplies the open helper that creates, validates and
 * migrates the single `communities` table, the invalidation tracker watching that table, and a
 * lazily made CommunityDao. Room calls createOpenHelper while building the database. The delegate
 * inside it creates the tables on a fresh file and checks the stored identity hash, and after
 * migrations it compares the live schema with the expected column list. The CREATE TABLE
 * statement, the column map in onValidateSchema and the hash stored in room_master_table must all
 * describe the same schema, or opening fails.
 */
package com.pelbetra.base.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape Room's compiler generates (it does not run in this build): creates
 * the `communities` table and hands out CommunityDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Created on the first communityDao() call; it is volatile so a thread reading it outside the
  // lock sees a fully published instance.
  private volatile CommunityDao _communityDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper drives create, migrate and open. The delegate's 1 is the schema version it
    // reports, and the two strings at the end are the expected identity hash and a legacy hash
    // that it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs on a new database file. Every column here must match the column map in
        // onValidateSchema: TEXT columns are nullable, INTEGER columns and id are NOT NULL, and id
        // is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `communities` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `accentColorHex` TEXT, `icon` TEXT, `translations` TEXT, `assets` TEXT, `termsUpdatedAt` INTEGER NOT NULL, `open` INTEGER NOT NULL, `multi` INTEGER NOT NULL, `hasMembership` INTEGER NOT NULL, `hasActiveBaseSubscription` INTEGER NOT NULL, `forcedTermsOfService` INTEGER NOT NULL, `settings` TEXT, `integrations` TEXT, `routes` TEXT, `menuItems` TEXT, `discoverPages` TEXT, `androidAppId` TEXT, `socialSharing` INTEGER NOT NULL, `newMemberNotifications` INTEGER NOT NULL, `allowVerifiedUsers` INTEGER NOT NULL, `brandless` INTEGER NOT NULL, `hasGroup` INTEGER NOT NULL, `helpCenterUrl` TEXT, `marketingUrl` TEXT, `domain` TEXT, `slug` TEXT, `ancestry` TEXT, `ancestryDepth` INTEGER NOT NULL, `saml` TEXT, `billingCustomer` TEXT, `billingCommunitySetting` TEXT, `customFields` TEXT, `customFieldsVersion` TEXT, `current` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema's identity hash. It equals the hash passed to RoomOpenHelper, and the
        // helper refuses, on open, a file whose stored hash differs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0a1d2b3e4f5a6b7c8d9e0f1a2b3c4d5')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops only the entity table; createAllTables recreates it, and its INSERT OR REPLACE
        // overwrites the stored hash row.
        db.execSQL("DROP TABLE IF EXISTS `communities`");
      }

      // There is nothing to seed when the file is created.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open connection for RoomDatabase and lets the invalidation tracker set itself
        // up on it; change notifications for `communities` depend on this.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Drops Room's FTS content-sync triggers, if any exist, before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected schema, with one entry per column (36, matching the CREATE TABLE). The
        // arguments are name, type, not-null, primary-key position (1 for id, 0 otherwise) and
        // default.
        final HashMap<String, TableInfo.Column> _columnsCommunities = new HashMap<String, TableInfo.Column>(36);
        _columnsCommunities.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("accentColorHex", new TableInfo.Column("accentColorHex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("translations", new TableInfo.Column("translations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("assets", new TableInfo.Column("assets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("termsUpdatedAt", new TableInfo.Column("termsUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("open", new TableInfo.Column("open", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("multi", new TableInfo.Column("multi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("hasMembership", new TableInfo.Column("hasMembership", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("hasActiveBaseSubscription", new TableInfo.Column("hasActiveBaseSubscription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("forcedTermsOfService", new TableInfo.Column("forcedTermsOfService", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("integrations", new TableInfo.Column("integrations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("routes", new TableInfo.Column("routes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("menuItems", new TableInfo.Column("menuItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("discoverPages", new TableInfo.Column("discoverPages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("androidAppId", new TableInfo.Column("androidAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("socialSharing", new TableInfo.Column("socialSharing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("newMemberNotifications", new TableInfo.Column("newMemberNotifications", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("allowVerifiedUsers", new TableInfo.Column("allowVerifiedUsers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("brandless", new TableInfo.Column("brandless", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("hasGroup", new TableInfo.Column("hasGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("helpCenterUrl", new TableInfo.Column("helpCenterUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("marketingUrl", new TableInfo.Column("marketingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("ancestry", new TableInfo.Column("ancestry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("ancestryDepth", new TableInfo.Column("ancestryDepth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("saml", new TableInfo.Column("saml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("billingCustomer", new TableInfo.Column("billingCustomer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("billingCommunitySetting", new TableInfo.Column("billingCommunitySetting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("customFields", new TableInfo.Column("customFields", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("customFieldsVersion", new TableInfo.Column("customFieldsVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommunities.put("current", new TableInfo.Column("current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected on this table.
        final TableInfo _infoCommunities = new TableInfo("communities", _columnsCommunities, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the table's actual columns, keys and indices from the file for comparison.
        final TableInfo _existingCommunities = TableInfo.read(db, "communities");
        if (!_infoCommunities.equals(_existingCommunities)) {
          // Room turns an invalid result into an error that includes this text: the entity class,
          // the expected schema and the found schema.
          return new RoomOpenHelper.ValidationResult(false, "communities(com.pelbetra.base.models.Community).\n"
                  + " Expected:\n" + _infoCommunities + "\n"
                  + " Found:\n" + _existingCommunities);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c0a1d2b3e4f5a6b7c8d9e0f1a2b3c4d5", "5d4c3b2a1f0e9d8c7b6a5f4e3d2c1b0a");
    // Names the file from the builder's configuration and attaches the callback above; the
    // configured factory, not this class, creates the SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks changes to `communities` only; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "communities");
  }

  @Override
  public void clearAllTables() {
    // Applies Room's main-thread check, which is skipped when the builder allows main-thread
    // queries, as AppModule's builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deletes every row in one transaction, so a failure leaves the table untouched.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `communities`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These run after the transaction ends, whether or not it succeeded: a full WAL checkpoint,
      // then VACUUM to shrink the file. VACUUM is skipped while an enclosing transaction is still
      // open, since SQLite forbids it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // CommunityDao needs no type converters.
    _typeConvertersMap.put(CommunityDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this method and getAutoMigrations return empty
    // collections.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CommunityDao communityDao() {
    // Double-checked locking: the common path returns the cached DAO without taking the lock,
    // while the first callers synchronize and only one of them creates CommunityDao_Impl.
    if (_communityDao != null) {
      return _communityDao;
    } else {
      synchronized(this) {
        if(_communityDao == null) {
          _communityDao = new CommunityDao_Impl(this);
          _communityDao.database = this;
        }
        return _communityDao;
      }
    }
  }
}
