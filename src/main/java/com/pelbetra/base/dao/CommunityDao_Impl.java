/*
 * Stores and loads Community objects in the SQLite table `communities` through Room, mapping each
 * object field to one column and back. Writes go through three entity adapters (insert-or-replace,
 * delete by id, update-or-replace by id) and two reusable statements (delete by an id string,
 * clear the current flag), and each runs inside its own transaction on the one shared database.
 * Reads rebuild a Community from every column of a SELECT * row: 0/1 integers become booleans, and
 * structured columns pass back through Converters. Reads are wrapped in RxJava types, so a query
 * runs only when subscribed. The write SQL column order and the bind positions must stay in step,
 * and the column names read back must exist in the table.
 */
package com.pelbetra.base.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelbetra.base.models.Community;
import com.pelbetra.base.utils.room.Converters;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete implementation of CommunityDao. Every member below works against the single
 * RoomDatabase passed to the constructor, and every write opens and closes its own transaction on
 * it, so one call here is one atomic unit. If a caller already holds an outer transaction, that
 * transaction still sets the outcome.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommunityDao_Impl extends CommunityDao {
  // Shared database handle. Adapters, prepared statements and query callables all run their SQL
  // through it, so they all share its connection and its transaction state.
  private final RoomDatabase __db;

  // Writes whole Community rows with INSERT OR REPLACE. Used by insert and insertAll, and it hands
  // back SQLite row ids.
  private final EntityInsertionAdapter<Community> __insertionAdapterOfCommunity;

  // Deletes a row matched by the entity's id. Shared by delete(Community) and deleteAll, which sum
  // the affected-row counts it reports.
  private final EntityDeletionOrUpdateAdapter<Community> __deletionAdapterOfCommunity;

  // Rewrites every column of the row whose id matches the entity. Used only by update.
  private final EntityDeletionOrUpdateAdapter<Community> __updateAdapterOfCommunity;

  // Reusable compiled statement for deleting by a plain id string. It is acquired and released
  // around each call to delete(String).
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable compiled statement that turns the current flag off on every flagged row. It is
  // acquired and released around each call to clearCurrentCommunities.
  private final SharedSQLiteStatement __preparedStmtOfClearCurrentCommunities;

  // Builds all adapters and shared statements up front, and no SQL runs here. Each object only
  // keeps its SQL text, and Room compiles the text against the database the first time the object
  // is used.
  public CommunityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The binder below fills parameters 1 to 36 in exactly the column order listed in createQuery.
    // Adding, removing or reordering a column means changing both places, or values land in the
    // wrong columns.
    this.__insertionAdapterOfCommunity = new EntityInsertionAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique constraint, such as an existing row with the same key, OR
        // REPLACE deletes the old row and inserts this one. So inserting an existing community
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `communities` (`id`,`name`,`description`,`accentColorHex`,`icon`,`translations`,`assets`,`termsUpdatedAt`,`open`,`multi`,`hasMembership`,`hasActiveBaseSubscription`,`forcedTermsOfService`,`settings`,`integrations`,`routes`,`menuItems`,`discoverPages`,`androidAppId`,`socialSharing`,`newMemberNotifications`,`allowVerifiedUsers`,`brandless`,`hasGroup`,`helpCenterUrl`,`marketingUrl`,`domain`,`slug`,`ancestry`,`ancestryDepth`,`saml`,`billingCustomer`,`billingCommunitySetting`,`customFields`,`customFieldsVersion`,`current`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getAccentColorHex() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccentColorHex());
        }
        // Structured fields are serialised to text by Converters before binding. A null result
        // from the converter is stored as NULL, so that column's NULL check is on the converted
        // string, not on the object.
        final String _tmp;
        _tmp = Converters.fromMediaAsset(value.getIcon());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.fromTranslations(value.getTranslations());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converters.fromAssets(value.getAssets());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // The terms timestamp is converted to a long and bound without a null check. Whatever
        // Converters.longFromDateTime returns for a missing date is what gets stored.
        stmt.bindLong(8, Converters.longFromDateTime(value.getTermsUpdatedAt()));
        final int _tmp_4;
        // SQLite has no boolean type, so each flag is stored as an integer. For example, isOpen()
        // true binds 1 at position 9 and false binds 0. The reading side turns any non-zero value
        // back into true.
        _tmp_4 = value.isOpen() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isMulti() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.hasMembership() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.hasActiveBaseSubscription() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.hasForcedTermsOfService() ? 1 : 0;
        stmt.bindLong(13, _tmp_8);
        final String _tmp_9;
        _tmp_9 = Converters.fromStringMap(value.getSettings());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = Converters.fromStringMap(value.getIntegrations());
        if (_tmp_10 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = Converters.fromStringMap(value.getRoutes());
        if (_tmp_11 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = Converters.fromMenuItems(value.getMenuItems());
        if (_tmp_12 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = Converters.fromDiscoverPages(value.getDiscoverPages());
        if (_tmp_13 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_13);
        }
        // A plain nullable string, bound directly like name and description above.
        if (value.getAndroidAppId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAndroidAppId());
        }
        // The boolean getters from here to position 24 follow the same 1/0 encoding as positions 9
        // to 13.
        final int _tmp_14;
        _tmp_14 = value.getSocialSharing() ? 1 : 0;
        stmt.bindLong(20, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getNewMemberNotifications() ? 1 : 0;
        stmt.bindLong(21, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getAllowVerifiedUsers() ? 1 : 0;
        stmt.bindLong(22, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isBrandless() ? 1 : 0;
        stmt.bindLong(23, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getHasGroup() ? 1 : 0;
        stmt.bindLong(24, _tmp_18);
        if (value.getHelpCenterUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getHelpCenterUrl());
        }
        if (value.getMarketingUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMarketingUrl());
        }
        if (value.getDomain() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDomain());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSlug());
        }
        if (value.getAncestry() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAncestry());
        }
        // An int widened to long. There is no null case here, so the column always gets a number.
        stmt.bindLong(30, value.getAncestryDepth());
        final String _tmp_19;
        // The SAML settings reuse the same string-map converter as settings, integrations and
        // routes at positions 14 to 16.
        _tmp_19 = Converters.fromStringMap(value.getSaml());
        if (_tmp_19 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_19);
        }
        final String _tmp_20;
        _tmp_20 = Converters.fromCustomer(value.getBillingCustomer());
        if (_tmp_20 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_20);
        }
        final String _tmp_21;
        _tmp_21 = Converters.fromCommunitySetting(value.getBillingCommunitySetting());
        if (_tmp_21 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_21);
        }
        final String _tmp_22;
        _tmp_22 = Converters.fromCustomField(value.getCustomFields());
        if (_tmp_22 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_22);
        }
        if (value.getCustomFieldsVersion() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCustomFieldsVersion());
        }
        // The current flag is the last column. It is what clearCurrentCommunities resets and what
        // the current-community queries filter on (current = 1).
        final int _tmp_23;
        _tmp_23 = value.isCurrent() ? 1 : 0;
        stmt.bindLong(36, _tmp_23);
      }
    };
    // Only the id is bound; all other fields of the passed object are ignored. An object whose id
    // matches no row deletes nothing and counts as 0.
    this.__deletionAdapterOfCommunity = new EntityDeletionOrUpdateAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `communities` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such an object deletes no
        // rows.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    // Unlike the insert adapter, this never creates a row. If no row has the entity's id, the
    // statement changes nothing and update returns 0.
    this.__updateAdapterOfCommunity = new EntityDeletionOrUpdateAdapter<Community>(__db) {
      @Override
      public String createQuery() {
        // There are 37 parameters: 36 SET values in insert-column order, then the WHERE id. The id
        // is set to itself, so a row cannot be re-keyed through this statement. OR REPLACE removes
        // any other row that would clash with the updated values on a unique constraint.
        return "UPDATE OR REPLACE `communities` SET `id` = ?,`name` = ?,`description` = ?,`accentColorHex` = ?,`icon` = ?,`translations` = ?,`assets` = ?,`termsUpdatedAt` = ?,`open` = ?,`multi` = ?,`hasMembership` = ?,`hasActiveBaseSubscription` = ?,`forcedTermsOfService` = ?,`settings` = ?,`integrations` = ?,`routes` = ?,`menuItems` = ?,`discoverPages` = ?,`androidAppId` = ?,`socialSharing` = ?,`newMemberNotifications` = ?,`allowVerifiedUsers` = ?,`brandless` = ?,`hasGroup` = ?,`helpCenterUrl` = ?,`marketingUrl` = ?,`domain` = ?,`slug` = ?,`ancestry` = ?,`ancestryDepth` = ?,`saml` = ?,`billingCustomer` = ?,`billingCommunitySetting` = ?,`customFields` = ?,`customFieldsVersion` = ?,`current` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Community value) {
        // Positions 1 to 36 repeat the insert binder exactly. Any change to one binder has to be
        // copied into the other, or updates and inserts will store different shapes.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getAccentColorHex() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccentColorHex());
        }
        final String _tmp;
        _tmp = Converters.fromMediaAsset(value.getIcon());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.fromTranslations(value.getTranslations());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = Converters.fromAssets(value.getAssets());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // Same timestamp conversion as the insert path, also bound without a null check.
        stmt.bindLong(8, Converters.longFromDateTime(value.getTermsUpdatedAt()));
        final int _tmp_4;
        _tmp_4 = value.isOpen() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isMulti() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.hasMembership() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.hasActiveBaseSubscription() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.hasForcedTermsOfService() ? 1 : 0;
        stmt.bindLong(13, _tmp_8);
        final String _tmp_9;
        _tmp_9 = Converters.fromStringMap(value.getSettings());
        if (_tmp_9 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = Converters.fromStringMap(value.getIntegrations());
        if (_tmp_10 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_10);
        }
        final String _tmp_11;
        _tmp_11 = Converters.fromStringMap(value.getRoutes());
        if (_tmp_11 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = Converters.fromMenuItems(value.getMenuItems());
        if (_tmp_12 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = Converters.fromDiscoverPages(value.getDiscoverPages());
        if (_tmp_13 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_13);
        }
        if (value.getAndroidAppId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAndroidAppId());
        }
        final int _tmp_14;
        _tmp_14 = value.getSocialSharing() ? 1 : 0;
        stmt.bindLong(20, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getNewMemberNotifications() ? 1 : 0;
        stmt.bindLong(21, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.getAllowVerifiedUsers() ? 1 : 0;
        stmt.bindLong(22, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isBrandless() ? 1 : 0;
        stmt.bindLong(23, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getHasGroup() ? 1 : 0;
        stmt.bindLong(24, _tmp_18);
        if (value.getHelpCenterUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getHelpCenterUrl());
        }
        if (value.getMarketingUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMarketingUrl());
        }
        if (value.getDomain() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDomain());
        }
        if (value.getSlug() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSlug());
        }
        if (value.getAncestry() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAncestry());
        }
        // Same int-to-long widening as the insert path.
        stmt.bindLong(30, value.getAncestryDepth());
        final String _tmp_19;
        _tmp_19 = Converters.fromStringMap(value.getSaml());
        if (_tmp_19 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_19);
        }
        final String _tmp_20;
        _tmp_20 = Converters.fromCustomer(value.getBillingCustomer());
        if (_tmp_20 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_20);
        }
        final String _tmp_21;
        _tmp_21 = Converters.fromCommunitySetting(value.getBillingCommunitySetting());
        if (_tmp_21 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_21);
        }
        final String _tmp_22;
        _tmp_22 = Converters.fromCustomField(value.getCustomFields());
        if (_tmp_22 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, _tmp_22);
        }
        if (value.getCustomFieldsVersion() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCustomFieldsVersion());
        }
        final int _tmp_23;
        // Position 36 is the last SET value; the WHERE parameter follows.
        _tmp_23 = value.isCurrent() ? 1 : 0;
        stmt.bindLong(36, _tmp_23);
        // Position 37 feeds the WHERE clause. For example, a community with id "c1" binds "c1" at
        // both 1 and 37, so the row stays keyed by "c1".
        if (value.id == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.id);
        }
      }
    };
    // Same effect as the deletion adapter, but it takes a bare id string. Callers can delete
    // without building a Community.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The table name is quoted while the column is not, which is the same SQL either way.
        final String _query = "DELETE FROM `communities` WHERE id = ?";
        return _query;
      }
    };
    // Holds one compiled statement for repeated use. It is only safe to reuse because acquire and
    // release bracket each run.
    this.__preparedStmtOfClearCurrentCommunities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause limits the write to rows that are currently flagged. With none flagged,
        // the statement is a no-op.
        final String _query = "UPDATE `communities` SET current = 0 WHERE current = 1";
        return _query;
      }
    };
  }

  // Returns the SQLite row id that SQLite reports for the inserted row. A replaced row gets a
  // fresh row id, because REPLACE deletes the old row and inserts a new one.
  @Override
  public long insert(final Community item) {
    // Room's guard against a blocking DAO call made from inside one of its suspending
    // transactions. It fails fast instead of deadlocking.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or executing throws, setTransactionSuccessful is skipped and endTransaction in
      // the finally block rolls the write back.
      long _result = __insertionAdapterOfCommunity.insertAndReturnId(item);
      // Must come after the write and before endTransaction. Without it, endTransaction would roll
      // back even a successful insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in under one transaction, so the batch is all-or-nothing. One failing row rolls
  // back the rows already written by this call.
  @Override
  public long[] insertAll(final List<Community> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned array has one row id per list element, in list order. For example, a list of
      // 3 communities gives a long[3]. An empty list writes nothing and gives an empty array.
      long[] _result = __insertionAdapterOfCommunity.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were removed: 1 if a row had this object's id, 0 otherwise. The running
  // total is kept only to share its shape with deleteAll.
  @Override
  public int delete(final Community object) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the id, runs the DELETE and returns the affected-row count.
      _total +=__deletionAdapterOfCommunity.handle(object);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The parameter holds Community objects, not ids; each is deleted by its own id. For example,
  // passing two objects where only one is stored returns 1. An empty collection returns 0.
  @Override
  public int deleteAll(final Collection<Community> ids) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs the delete once per element and sums the counts, all inside this one
      // transaction.
      _total +=__deletionAdapterOfCommunity.handleMultiple(ids);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, 1 when a row with the item's id exists and 0 otherwise. A
  // missing row is not inserted.
  @Override
  public int update(final Community item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 37 parameters from the item and executes the UPDATE OR REPLACE.
      _total +=__updateAdapterOfCommunity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id string and returns the removed-row count. A null id matches nothing, so the
  // result is 0.
  @Override
  public int delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // Gets the shared compiled statement, or a new one if it is already in use. It must be handed
    // back through release in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The parameter is bound before the transaction opens. If that binding failed, the statement
    // would never reach the release in the finally block.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The transaction wraps only the execution. The returned count is the number of rows SQLite
    // reports as deleted.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for the next caller, even when the
      // delete threw.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Sets current to 0 on every row that has it set to 1, leaving other columns alone. Nothing in
  // the table limits how many rows may be current. The current-community queries below pick a row
  // with LIMIT 1, and without an ORDER BY the choice among several is unspecified.
  @Override
  void clearCurrentCommunities() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCurrentCommunities.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded; callers cannot tell whether anything was cleared.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCurrentCommunities.release(_stmt);
    }
  }

  // Looks up one community by id. The Maybe emits the row if found and completes without a value
  // if no row matches, including when id is null.
  @Override
  public Maybe<Community> findById(final String id) {
    final String _sql = "SELECT * FROM `communities` WHERE id = ? LIMIT 1";
    // The query is taken from Room's pool and bound now, when findById is called. It only executes
    // later, each time the Maybe is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Maybe.fromCallable treats a null return as completing empty. That is how a missing row
    // surfaces to subscribers instead of as an error.
    return Maybe.fromCallable(new Callable<Community>() {
      @Override
      public Community call() throws Exception {
        // Runs the bound query on the shared database. The false flag asks for the cursor as-is,
        // without copying it into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before any row is read. A column missing
          // from the table makes getColumnIndexOrThrow throw, so the schema and these names must
          // agree.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccentColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "accentColorHex");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "assets");
          final int _cursorIndexOfTermsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "termsUpdatedAt");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfMulti = CursorUtil.getColumnIndexOrThrow(_cursor, "multi");
          final int _cursorIndexOfHasMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMembership");
          final int _cursorIndexOfHasActiveBaseSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasActiveBaseSubscription");
          final int _cursorIndexOfForcedTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedTermsOfService");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfIntegrations = CursorUtil.getColumnIndexOrThrow(_cursor, "integrations");
          final int _cursorIndexOfRoutes = CursorUtil.getColumnIndexOrThrow(_cursor, "routes");
          final int _cursorIndexOfMenuItems = CursorUtil.getColumnIndexOrThrow(_cursor, "menuItems");
          final int _cursorIndexOfDiscoverPages = CursorUtil.getColumnIndexOrThrow(_cursor, "discoverPages");
          final int _cursorIndexOfAndroidAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidAppId");
          final int _cursorIndexOfSocialSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "socialSharing");
          final int _cursorIndexOfNewMemberNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "newMemberNotifications");
          final int _cursorIndexOfAllowVerifiedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "allowVerifiedUsers");
          final int _cursorIndexOfBrandless = CursorUtil.getColumnIndexOrThrow(_cursor, "brandless");
          final int _cursorIndexOfHasGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGroup");
          final int _cursorIndexOfHelpCenterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "helpCenterUrl");
          final int _cursorIndexOfMarketingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingUrl");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfAncestry = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestry");
          final int _cursorIndexOfAncestryDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestryDepth");
          final int _cursorIndexOfSaml = CursorUtil.getColumnIndexOrThrow(_cursor, "saml");
          final int _cursorIndexOfBillingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCustomer");
          final int _cursorIndexOfBillingCommunitySetting = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCommunitySetting");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "customFields");
          final int _cursorIndexOfCustomFieldsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldsVersion");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final Community _result;
          // LIMIT 1 means at most one row. moveToFirst returning false is the not-found case.
          if(_cursor.moveToFirst()) {
            _result = new Community();
            // The id field is assigned directly, while every other column goes through a setter on
            // the new object.
            _result.id = _cursor.getString(_cursorIndexOfId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAccentColorHex);
            _result.setAccentColorHex(_tmp_2);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfIcon);
            // Text columns written by a Converters "from" method are read back with the matching
            // "to" method. NULL columns come back from getString as null and are passed to the
            // converter unchanged.
            _result.setIcon(Converters.toMediaAsset(_tmp_4));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfTranslations);
            _result.setTranslations(Converters.toTranslations(_tmp_6));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfAssets);
            _result.setAssets(Converters.toAssets(_tmp_8));
            // Reads the stored long and converts it back to a date-time; this mirrors
            // longFromDateTime on the write side.
            _result.setTermsUpdatedAt(Converters.dateTimeFromLong(_cursor.getLong(_cursorIndexOfTermsUpdatedAt)));
            final boolean _tmp_11;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfOpen);
            // Any non-zero integer reads as true. For example, stored 1 gives true and 0 gives
            // false.
            _tmp_11 = _tmp_12 != 0;
            _result.setOpen(_tmp_11);
            final boolean _tmp_13;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfMulti);
            _tmp_13 = _tmp_14 != 0;
            _result.setMulti(_tmp_13);
            final boolean _tmp_15;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasMembership);
            _tmp_15 = _tmp_16 != 0;
            _result.setHasMembership(_tmp_15);
            final boolean _tmp_17;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasActiveBaseSubscription);
            _tmp_17 = _tmp_18 != 0;
            _result.setHasActiveBaseSubscription(_tmp_17);
            final boolean _tmp_19;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfForcedTermsOfService);
            _tmp_19 = _tmp_20 != 0;
            _result.setForcedTermsOfService(_tmp_19);
            final String _tmp_22;
            _tmp_22 = _cursor.getString(_cursorIndexOfSettings);
            _result.setSettings(Converters.toStringMap(_tmp_22));
            final String _tmp_24;
            _tmp_24 = _cursor.getString(_cursorIndexOfIntegrations);
            _result.setIntegrations(Converters.toStringMap(_tmp_24));
            final String _tmp_26;
            _tmp_26 = _cursor.getString(_cursorIndexOfRoutes);
            _result.setRoutes(Converters.toStringMap(_tmp_26));
            final String _tmp_28;
            _tmp_28 = _cursor.getString(_cursorIndexOfMenuItems);
            _result.setMenuItems(Converters.toMenuItems(_tmp_28));
            final String _tmp_30;
            _tmp_30 = _cursor.getString(_cursorIndexOfDiscoverPages);
            _result.setDiscoverPages(Converters.toDiscoverPages(_tmp_30));
            final String _tmp_31;
            _tmp_31 = _cursor.getString(_cursorIndexOfAndroidAppId);
            _result.setAndroidAppId(_tmp_31);
            final boolean _tmp_32;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfSocialSharing);
            _tmp_32 = _tmp_33 != 0;
            _result.setSocialSharing(_tmp_32);
            final boolean _tmp_34;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfNewMemberNotifications);
            _tmp_34 = _tmp_35 != 0;
            _result.setNewMemberNotifications(_tmp_34);
            final boolean _tmp_36;
            final int _tmp_37;
            _tmp_37 = _cursor.getInt(_cursorIndexOfAllowVerifiedUsers);
            _tmp_36 = _tmp_37 != 0;
            _result.setAllowVerifiedUsers(_tmp_36);
            final boolean _tmp_38;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfBrandless);
            _tmp_38 = _tmp_39 != 0;
            _result.setBrandless(_tmp_38);
            final boolean _tmp_40;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasGroup);
            _tmp_40 = _tmp_41 != 0;
            _result.setHasGroup(_tmp_40);
            final String _tmp_42;
            _tmp_42 = _cursor.getString(_cursorIndexOfHelpCenterUrl);
            _result.setHelpCenterUrl(_tmp_42);
            final String _tmp_43;
            _tmp_43 = _cursor.getString(_cursorIndexOfMarketingUrl);
            _result.setMarketingUrl(_tmp_43);
            final String _tmp_44;
            _tmp_44 = _cursor.getString(_cursorIndexOfDomain);
            _result.setDomain(_tmp_44);
            final String _tmp_45;
            _tmp_45 = _cursor.getString(_cursorIndexOfSlug);
            _result.setSlug(_tmp_45);
            final String _tmp_46;
            _tmp_46 = _cursor.getString(_cursorIndexOfAncestry);
            _result.setAncestry(_tmp_46);
            final int _tmp_47;
            _tmp_47 = _cursor.getInt(_cursorIndexOfAncestryDepth);
            // The ancestry depth is read as an int, narrowed from the long it was bound as.
            _result.setAncestryDepth(_tmp_47);
            final String _tmp_49;
            _tmp_49 = _cursor.getString(_cursorIndexOfSaml);
            _result.setSaml(Converters.toStringMap(_tmp_49));
            final String _tmp_51;
            _tmp_51 = _cursor.getString(_cursorIndexOfBillingCustomer);
            _result.setBillingCustomer(Converters.toCustomer(_tmp_51));
            final String _tmp_53;
            _tmp_53 = _cursor.getString(_cursorIndexOfBillingCommunitySetting);
            _result.setBillingCommunitySetting(Converters.toCommunitySetting(_tmp_53));
            final String _tmp_55;
            _tmp_55 = _cursor.getString(_cursorIndexOfCustomFields);
            _result.setCustomFields(Converters.toCustomField(_tmp_55));
            final String _tmp_56;
            _tmp_56 = _cursor.getString(_cursorIndexOfCustomFieldsVersion);
            _result.setCustomFieldsVersion(_tmp_56);
            final boolean _tmp_57;
            final int _tmp_58;
            _tmp_58 = _cursor.getInt(_cursorIndexOfCurrent);
            _tmp_57 = _tmp_58 != 0;
            _result.setCurrent(_tmp_57);
          } else {
            // No matching row, so the callable returns null and the Maybe completes empty.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed whether or not mapping throws, so a bad converter value cannot
          // leak it.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when this callable is garbage-collected. Until
      // then each subscription re-runs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same mapping as findById, but matched on slug. If several rows share a slug, LIMIT 1 with no
  // ORDER BY returns one of them without a defined choice.
  @Override
  public Maybe<Community> findBySlug(final String slug) {
    // A null slug binds NULL, and `slug = NULL` matches nothing, so the Maybe completes empty.
    final String _sql = "SELECT * FROM `communities` WHERE slug = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (slug == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, slug);
    }
    // As in findById, a null result from the callable completes the Maybe without a value.
    return Maybe.fromCallable(new Callable<Community>() {
      @Override
      public Community call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccentColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "accentColorHex");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "assets");
          final int _cursorIndexOfTermsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "termsUpdatedAt");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfMulti = CursorUtil.getColumnIndexOrThrow(_cursor, "multi");
          final int _cursorIndexOfHasMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMembership");
          final int _cursorIndexOfHasActiveBaseSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasActiveBaseSubscription");
          final int _cursorIndexOfForcedTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedTermsOfService");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfIntegrations = CursorUtil.getColumnIndexOrThrow(_cursor, "integrations");
          final int _cursorIndexOfRoutes = CursorUtil.getColumnIndexOrThrow(_cursor, "routes");
          final int _cursorIndexOfMenuItems = CursorUtil.getColumnIndexOrThrow(_cursor, "menuItems");
          final int _cursorIndexOfDiscoverPages = CursorUtil.getColumnIndexOrThrow(_cursor, "discoverPages");
          final int _cursorIndexOfAndroidAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidAppId");
          final int _cursorIndexOfSocialSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "socialSharing");
          final int _cursorIndexOfNewMemberNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "newMemberNotifications");
          final int _cursorIndexOfAllowVerifiedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "allowVerifiedUsers");
          final int _cursorIndexOfBrandless = CursorUtil.getColumnIndexOrThrow(_cursor, "brandless");
          final int _cursorIndexOfHasGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGroup");
          final int _cursorIndexOfHelpCenterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "helpCenterUrl");
          final int _cursorIndexOfMarketingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingUrl");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfAncestry = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestry");
          final int _cursorIndexOfAncestryDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestryDepth");
          final int _cursorIndexOfSaml = CursorUtil.getColumnIndexOrThrow(_cursor, "saml");
          final int _cursorIndexOfBillingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCustomer");
          final int _cursorIndexOfBillingCommunitySetting = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCommunitySetting");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "customFields");
          final int _cursorIndexOfCustomFieldsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldsVersion");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final Community _result;
          // At most one row because of LIMIT 1. An empty cursor leads to the null result below.
          if(_cursor.moveToFirst()) {
            _result = new Community();
            _result.id = _cursor.getString(_cursorIndexOfId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAccentColorHex);
            _result.setAccentColorHex(_tmp_2);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(Converters.toMediaAsset(_tmp_4));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfTranslations);
            _result.setTranslations(Converters.toTranslations(_tmp_6));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfAssets);
            _result.setAssets(Converters.toAssets(_tmp_8));
            _result.setTermsUpdatedAt(Converters.dateTimeFromLong(_cursor.getLong(_cursorIndexOfTermsUpdatedAt)));
            final boolean _tmp_11;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfOpen);
            _tmp_11 = _tmp_12 != 0;
            _result.setOpen(_tmp_11);
            final boolean _tmp_13;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfMulti);
            _tmp_13 = _tmp_14 != 0;
            _result.setMulti(_tmp_13);
            final boolean _tmp_15;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasMembership);
            _tmp_15 = _tmp_16 != 0;
            _result.setHasMembership(_tmp_15);
            final boolean _tmp_17;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasActiveBaseSubscription);
            _tmp_17 = _tmp_18 != 0;
            _result.setHasActiveBaseSubscription(_tmp_17);
            final boolean _tmp_19;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfForcedTermsOfService);
            _tmp_19 = _tmp_20 != 0;
            _result.setForcedTermsOfService(_tmp_19);
            final String _tmp_22;
            _tmp_22 = _cursor.getString(_cursorIndexOfSettings);
            _result.setSettings(Converters.toStringMap(_tmp_22));
            final String _tmp_24;
            _tmp_24 = _cursor.getString(_cursorIndexOfIntegrations);
            _result.setIntegrations(Converters.toStringMap(_tmp_24));
            final String _tmp_26;
            _tmp_26 = _cursor.getString(_cursorIndexOfRoutes);
            _result.setRoutes(Converters.toStringMap(_tmp_26));
            final String _tmp_28;
            _tmp_28 = _cursor.getString(_cursorIndexOfMenuItems);
            _result.setMenuItems(Converters.toMenuItems(_tmp_28));
            final String _tmp_30;
            _tmp_30 = _cursor.getString(_cursorIndexOfDiscoverPages);
            _result.setDiscoverPages(Converters.toDiscoverPages(_tmp_30));
            final String _tmp_31;
            _tmp_31 = _cursor.getString(_cursorIndexOfAndroidAppId);
            _result.setAndroidAppId(_tmp_31);
            final boolean _tmp_32;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfSocialSharing);
            _tmp_32 = _tmp_33 != 0;
            _result.setSocialSharing(_tmp_32);
            final boolean _tmp_34;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfNewMemberNotifications);
            _tmp_34 = _tmp_35 != 0;
            _result.setNewMemberNotifications(_tmp_34);
            final boolean _tmp_36;
            final int _tmp_37;
            _tmp_37 = _cursor.getInt(_cursorIndexOfAllowVerifiedUsers);
            _tmp_36 = _tmp_37 != 0;
            _result.setAllowVerifiedUsers(_tmp_36);
            final boolean _tmp_38;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfBrandless);
            _tmp_38 = _tmp_39 != 0;
            _result.setBrandless(_tmp_38);
            final boolean _tmp_40;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasGroup);
            _tmp_40 = _tmp_41 != 0;
            _result.setHasGroup(_tmp_40);
            final String _tmp_42;
            _tmp_42 = _cursor.getString(_cursorIndexOfHelpCenterUrl);
            _result.setHelpCenterUrl(_tmp_42);
            final String _tmp_43;
            _tmp_43 = _cursor.getString(_cursorIndexOfMarketingUrl);
            _result.setMarketingUrl(_tmp_43);
            final String _tmp_44;
            _tmp_44 = _cursor.getString(_cursorIndexOfDomain);
            _result.setDomain(_tmp_44);
            final String _tmp_45;
            _tmp_45 = _cursor.getString(_cursorIndexOfSlug);
            _result.setSlug(_tmp_45);
            final String _tmp_46;
            _tmp_46 = _cursor.getString(_cursorIndexOfAncestry);
            _result.setAncestry(_tmp_46);
            final int _tmp_47;
            _tmp_47 = _cursor.getInt(_cursorIndexOfAncestryDepth);
            _result.setAncestryDepth(_tmp_47);
            final String _tmp_49;
            _tmp_49 = _cursor.getString(_cursorIndexOfSaml);
            _result.setSaml(Converters.toStringMap(_tmp_49));
            final String _tmp_51;
            _tmp_51 = _cursor.getString(_cursorIndexOfBillingCustomer);
            _result.setBillingCustomer(Converters.toCustomer(_tmp_51));
            final String _tmp_53;
            _tmp_53 = _cursor.getString(_cursorIndexOfBillingCommunitySetting);
            _result.setBillingCommunitySetting(Converters.toCommunitySetting(_tmp_53));
            final String _tmp_55;
            _tmp_55 = _cursor.getString(_cursorIndexOfCustomFields);
            _result.setCustomFields(Converters.toCustomField(_tmp_55));
            final String _tmp_56;
            _tmp_56 = _cursor.getString(_cursorIndexOfCustomFieldsVersion);
            _result.setCustomFieldsVersion(_tmp_56);
            final boolean _tmp_57;
            final int _tmp_58;
            _tmp_58 = _cursor.getInt(_cursorIndexOfCurrent);
            _tmp_57 = _tmp_58 != 0;
            _result.setCurrent(_tmp_57);
          } else {
            // Nothing matched the slug.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room's pool when the callable is collected, as in findById.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the row with current = 1. When no row is flagged it fails with EmptyResultSetException
  // instead of completing empty, so subscribers must handle that error. For a stream that
  // tolerates no current row, see getCurrentCommunityAsList.
  @Override
  public Single<Community> getCurrentCommunity() {
    final String _sql = "SELECT * FROM `communities` WHERE current = 1 LIMIT 1";
    // No parameters: the filter value 1 is written into the SQL text, so the bind-argument count
    // is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle defers the callable until subscription, and each subscription runs the
    // query again.
    return RxRoom.createSingle(new Callable<Community>() {
      @Override
      public Community call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccentColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "accentColorHex");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "assets");
          final int _cursorIndexOfTermsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "termsUpdatedAt");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfMulti = CursorUtil.getColumnIndexOrThrow(_cursor, "multi");
          final int _cursorIndexOfHasMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMembership");
          final int _cursorIndexOfHasActiveBaseSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasActiveBaseSubscription");
          final int _cursorIndexOfForcedTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedTermsOfService");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfIntegrations = CursorUtil.getColumnIndexOrThrow(_cursor, "integrations");
          final int _cursorIndexOfRoutes = CursorUtil.getColumnIndexOrThrow(_cursor, "routes");
          final int _cursorIndexOfMenuItems = CursorUtil.getColumnIndexOrThrow(_cursor, "menuItems");
          final int _cursorIndexOfDiscoverPages = CursorUtil.getColumnIndexOrThrow(_cursor, "discoverPages");
          final int _cursorIndexOfAndroidAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidAppId");
          final int _cursorIndexOfSocialSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "socialSharing");
          final int _cursorIndexOfNewMemberNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "newMemberNotifications");
          final int _cursorIndexOfAllowVerifiedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "allowVerifiedUsers");
          final int _cursorIndexOfBrandless = CursorUtil.getColumnIndexOrThrow(_cursor, "brandless");
          final int _cursorIndexOfHasGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGroup");
          final int _cursorIndexOfHelpCenterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "helpCenterUrl");
          final int _cursorIndexOfMarketingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingUrl");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfAncestry = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestry");
          final int _cursorIndexOfAncestryDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestryDepth");
          final int _cursorIndexOfSaml = CursorUtil.getColumnIndexOrThrow(_cursor, "saml");
          final int _cursorIndexOfBillingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCustomer");
          final int _cursorIndexOfBillingCommunitySetting = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCommunitySetting");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "customFields");
          final int _cursorIndexOfCustomFieldsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldsVersion");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          final Community _result;
          // If clearCurrentCommunities was not run before another row was flagged, more than one
          // row may qualify. LIMIT 1 still picks only one.
          if(_cursor.moveToFirst()) {
            _result = new Community();
            _result.id = _cursor.getString(_cursorIndexOfId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAccentColorHex);
            _result.setAccentColorHex(_tmp_2);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfIcon);
            _result.setIcon(Converters.toMediaAsset(_tmp_4));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfTranslations);
            _result.setTranslations(Converters.toTranslations(_tmp_6));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfAssets);
            _result.setAssets(Converters.toAssets(_tmp_8));
            _result.setTermsUpdatedAt(Converters.dateTimeFromLong(_cursor.getLong(_cursorIndexOfTermsUpdatedAt)));
            final boolean _tmp_11;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfOpen);
            _tmp_11 = _tmp_12 != 0;
            _result.setOpen(_tmp_11);
            final boolean _tmp_13;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfMulti);
            _tmp_13 = _tmp_14 != 0;
            _result.setMulti(_tmp_13);
            final boolean _tmp_15;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasMembership);
            _tmp_15 = _tmp_16 != 0;
            _result.setHasMembership(_tmp_15);
            final boolean _tmp_17;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasActiveBaseSubscription);
            _tmp_17 = _tmp_18 != 0;
            _result.setHasActiveBaseSubscription(_tmp_17);
            final boolean _tmp_19;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfForcedTermsOfService);
            _tmp_19 = _tmp_20 != 0;
            _result.setForcedTermsOfService(_tmp_19);
            final String _tmp_22;
            _tmp_22 = _cursor.getString(_cursorIndexOfSettings);
            _result.setSettings(Converters.toStringMap(_tmp_22));
            final String _tmp_24;
            _tmp_24 = _cursor.getString(_cursorIndexOfIntegrations);
            _result.setIntegrations(Converters.toStringMap(_tmp_24));
            final String _tmp_26;
            _tmp_26 = _cursor.getString(_cursorIndexOfRoutes);
            _result.setRoutes(Converters.toStringMap(_tmp_26));
            final String _tmp_28;
            _tmp_28 = _cursor.getString(_cursorIndexOfMenuItems);
            _result.setMenuItems(Converters.toMenuItems(_tmp_28));
            final String _tmp_30;
            _tmp_30 = _cursor.getString(_cursorIndexOfDiscoverPages);
            _result.setDiscoverPages(Converters.toDiscoverPages(_tmp_30));
            final String _tmp_31;
            _tmp_31 = _cursor.getString(_cursorIndexOfAndroidAppId);
            _result.setAndroidAppId(_tmp_31);
            final boolean _tmp_32;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfSocialSharing);
            _tmp_32 = _tmp_33 != 0;
            _result.setSocialSharing(_tmp_32);
            final boolean _tmp_34;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfNewMemberNotifications);
            _tmp_34 = _tmp_35 != 0;
            _result.setNewMemberNotifications(_tmp_34);
            final boolean _tmp_36;
            final int _tmp_37;
            _tmp_37 = _cursor.getInt(_cursorIndexOfAllowVerifiedUsers);
            _tmp_36 = _tmp_37 != 0;
            _result.setAllowVerifiedUsers(_tmp_36);
            final boolean _tmp_38;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfBrandless);
            _tmp_38 = _tmp_39 != 0;
            _result.setBrandless(_tmp_38);
            final boolean _tmp_40;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasGroup);
            _tmp_40 = _tmp_41 != 0;
            _result.setHasGroup(_tmp_40);
            final String _tmp_42;
            _tmp_42 = _cursor.getString(_cursorIndexOfHelpCenterUrl);
            _result.setHelpCenterUrl(_tmp_42);
            final String _tmp_43;
            _tmp_43 = _cursor.getString(_cursorIndexOfMarketingUrl);
            _result.setMarketingUrl(_tmp_43);
            final String _tmp_44;
            _tmp_44 = _cursor.getString(_cursorIndexOfDomain);
            _result.setDomain(_tmp_44);
            final String _tmp_45;
            _tmp_45 = _cursor.getString(_cursorIndexOfSlug);
            _result.setSlug(_tmp_45);
            final String _tmp_46;
            _tmp_46 = _cursor.getString(_cursorIndexOfAncestry);
            _result.setAncestry(_tmp_46);
            final int _tmp_47;
            _tmp_47 = _cursor.getInt(_cursorIndexOfAncestryDepth);
            _result.setAncestryDepth(_tmp_47);
            final String _tmp_49;
            _tmp_49 = _cursor.getString(_cursorIndexOfSaml);
            _result.setSaml(Converters.toStringMap(_tmp_49));
            final String _tmp_51;
            _tmp_51 = _cursor.getString(_cursorIndexOfBillingCustomer);
            _result.setBillingCustomer(Converters.toCustomer(_tmp_51));
            final String _tmp_53;
            _tmp_53 = _cursor.getString(_cursorIndexOfBillingCommunitySetting);
            _result.setBillingCommunitySetting(Converters.toCommunitySetting(_tmp_53));
            final String _tmp_55;
            _tmp_55 = _cursor.getString(_cursorIndexOfCustomFields);
            _result.setCustomFields(Converters.toCustomField(_tmp_55));
            final String _tmp_56;
            _tmp_56 = _cursor.getString(_cursorIndexOfCustomFieldsVersion);
            _result.setCustomFieldsVersion(_tmp_56);
            final boolean _tmp_57;
            final int _tmp_58;
            _tmp_58 = _cursor.getInt(_cursorIndexOfCurrent);
            _tmp_57 = _tmp_58 != 0;
            _result.setCurrent(_tmp_57);
          } else {
            // No row is flagged current.
            _result = null;
          }
          // A Single cannot carry null, so the empty case becomes an exception that names the SQL.
          // Subscribers receive it through onError.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closed before the exception or the result leaves the callable.
          _cursor.close();
        }
      }

      // Releases the pooled query once this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same query as getCurrentCommunity, but as a Flowable list that never errors on absence. It
  // emits an empty list when no row is current and at most one element otherwise. It re-queries
  // and emits again whenever Room reports a change to `communities`, including writes made by this
  // class.
  @Override
  public Flowable<List<Community>> getCurrentCommunityAsList() {
    final String _sql = "SELECT * FROM `communities` WHERE current = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room which invalidations trigger a re-run. The false flag means the
    // query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"communities"}, new Callable<List<Community>>() {
      @Override
      public List<Community> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAccentColorHex = CursorUtil.getColumnIndexOrThrow(_cursor, "accentColorHex");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTranslations = CursorUtil.getColumnIndexOrThrow(_cursor, "translations");
          final int _cursorIndexOfAssets = CursorUtil.getColumnIndexOrThrow(_cursor, "assets");
          final int _cursorIndexOfTermsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "termsUpdatedAt");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfMulti = CursorUtil.getColumnIndexOrThrow(_cursor, "multi");
          final int _cursorIndexOfHasMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMembership");
          final int _cursorIndexOfHasActiveBaseSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasActiveBaseSubscription");
          final int _cursorIndexOfForcedTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "forcedTermsOfService");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfIntegrations = CursorUtil.getColumnIndexOrThrow(_cursor, "integrations");
          final int _cursorIndexOfRoutes = CursorUtil.getColumnIndexOrThrow(_cursor, "routes");
          final int _cursorIndexOfMenuItems = CursorUtil.getColumnIndexOrThrow(_cursor, "menuItems");
          final int _cursorIndexOfDiscoverPages = CursorUtil.getColumnIndexOrThrow(_cursor, "discoverPages");
          final int _cursorIndexOfAndroidAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidAppId");
          final int _cursorIndexOfSocialSharing = CursorUtil.getColumnIndexOrThrow(_cursor, "socialSharing");
          final int _cursorIndexOfNewMemberNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "newMemberNotifications");
          final int _cursorIndexOfAllowVerifiedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "allowVerifiedUsers");
          final int _cursorIndexOfBrandless = CursorUtil.getColumnIndexOrThrow(_cursor, "brandless");
          final int _cursorIndexOfHasGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "hasGroup");
          final int _cursorIndexOfHelpCenterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "helpCenterUrl");
          final int _cursorIndexOfMarketingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "marketingUrl");
          final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
          final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
          final int _cursorIndexOfAncestry = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestry");
          final int _cursorIndexOfAncestryDepth = CursorUtil.getColumnIndexOrThrow(_cursor, "ancestryDepth");
          final int _cursorIndexOfSaml = CursorUtil.getColumnIndexOrThrow(_cursor, "saml");
          final int _cursorIndexOfBillingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCustomer");
          final int _cursorIndexOfBillingCommunitySetting = CursorUtil.getColumnIndexOrThrow(_cursor, "billingCommunitySetting");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "customFields");
          final int _cursorIndexOfCustomFieldsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldsVersion");
          final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
          // Pre-sized to the cursor's row count, which is 0 or 1 because of LIMIT 1.
          final List<Community> _result = new ArrayList<Community>(_cursor.getCount());
          // moveToNext starts before the first row, so an empty cursor skips the loop and yields
          // an empty list.
          while(_cursor.moveToNext()) {
            final Community _item;
            _item = new Community();
            _item.id = _cursor.getString(_cursorIndexOfId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAccentColorHex);
            _item.setAccentColorHex(_tmp_2);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfIcon);
            _item.setIcon(Converters.toMediaAsset(_tmp_4));
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfTranslations);
            _item.setTranslations(Converters.toTranslations(_tmp_6));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfAssets);
            _item.setAssets(Converters.toAssets(_tmp_8));
            _item.setTermsUpdatedAt(Converters.dateTimeFromLong(_cursor.getLong(_cursorIndexOfTermsUpdatedAt)));
            final boolean _tmp_11;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfOpen);
            _tmp_11 = _tmp_12 != 0;
            _item.setOpen(_tmp_11);
            final boolean _tmp_13;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfMulti);
            _tmp_13 = _tmp_14 != 0;
            _item.setMulti(_tmp_13);
            final boolean _tmp_15;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasMembership);
            _tmp_15 = _tmp_16 != 0;
            _item.setHasMembership(_tmp_15);
            final boolean _tmp_17;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasActiveBaseSubscription);
            _tmp_17 = _tmp_18 != 0;
            _item.setHasActiveBaseSubscription(_tmp_17);
            final boolean _tmp_19;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfForcedTermsOfService);
            _tmp_19 = _tmp_20 != 0;
            _item.setForcedTermsOfService(_tmp_19);
            final String _tmp_22;
            _tmp_22 = _cursor.getString(_cursorIndexOfSettings);
            _item.setSettings(Converters.toStringMap(_tmp_22));
            final String _tmp_24;
            _tmp_24 = _cursor.getString(_cursorIndexOfIntegrations);
            _item.setIntegrations(Converters.toStringMap(_tmp_24));
            final String _tmp_26;
            _tmp_26 = _cursor.getString(_cursorIndexOfRoutes);
            _item.setRoutes(Converters.toStringMap(_tmp_26));
            final String _tmp_28;
            _tmp_28 = _cursor.getString(_cursorIndexOfMenuItems);
            _item.setMenuItems(Converters.toMenuItems(_tmp_28));
            final String _tmp_30;
            _tmp_30 = _cursor.getString(_cursorIndexOfDiscoverPages);
            _item.setDiscoverPages(Converters.toDiscoverPages(_tmp_30));
            final String _tmp_31;
            _tmp_31 = _cursor.getString(_cursorIndexOfAndroidAppId);
            _item.setAndroidAppId(_tmp_31);
            final boolean _tmp_32;
            final int _tmp_33;
            _tmp_33 = _cursor.getInt(_cursorIndexOfSocialSharing);
            _tmp_32 = _tmp_33 != 0;
            _item.setSocialSharing(_tmp_32);
            final boolean _tmp_34;
            final int _tmp_35;
            _tmp_35 = _cursor.getInt(_cursorIndexOfNewMemberNotifications);
            _tmp_34 = _tmp_35 != 0;
            _item.setNewMemberNotifications(_tmp_34);
            final boolean _tmp_36;
            final int _tmp_37;
            _tmp_37 = _cursor.getInt(_cursorIndexOfAllowVerifiedUsers);
            _tmp_36 = _tmp_37 != 0;
            _item.setAllowVerifiedUsers(_tmp_36);
            final boolean _tmp_38;
            final int _tmp_39;
            _tmp_39 = _cursor.getInt(_cursorIndexOfBrandless);
            _tmp_38 = _tmp_39 != 0;
            _item.setBrandless(_tmp_38);
            final boolean _tmp_40;
            final int _tmp_41;
            _tmp_41 = _cursor.getInt(_cursorIndexOfHasGroup);
            _tmp_40 = _tmp_41 != 0;
            _item.setHasGroup(_tmp_40);
            final String _tmp_42;
            _tmp_42 = _cursor.getString(_cursorIndexOfHelpCenterUrl);
            _item.setHelpCenterUrl(_tmp_42);
            final String _tmp_43;
            _tmp_43 = _cursor.getString(_cursorIndexOfMarketingUrl);
            _item.setMarketingUrl(_tmp_43);
            final String _tmp_44;
            _tmp_44 = _cursor.getString(_cursorIndexOfDomain);
            _item.setDomain(_tmp_44);
            final String _tmp_45;
            _tmp_45 = _cursor.getString(_cursorIndexOfSlug);
            _item.setSlug(_tmp_45);
            final String _tmp_46;
            _tmp_46 = _cursor.getString(_cursorIndexOfAncestry);
            _item.setAncestry(_tmp_46);
            final int _tmp_47;
            _tmp_47 = _cursor.getInt(_cursorIndexOfAncestryDepth);
            _item.setAncestryDepth(_tmp_47);
            final String _tmp_49;
            _tmp_49 = _cursor.getString(_cursorIndexOfSaml);
            _item.setSaml(Converters.toStringMap(_tmp_49));
            final String _tmp_51;
            _tmp_51 = _cursor.getString(_cursorIndexOfBillingCustomer);
            _item.setBillingCustomer(Converters.toCustomer(_tmp_51));
            final String _tmp_53;
            _tmp_53 = _cursor.getString(_cursorIndexOfBillingCommunitySetting);
            _item.setBillingCommunitySetting(Converters.toCommunitySetting(_tmp_53));
            final String _tmp_55;
            _tmp_55 = _cursor.getString(_cursorIndexOfCustomFields);
            _item.setCustomFields(Converters.toCustomField(_tmp_55));
            final String _tmp_56;
            _tmp_56 = _cursor.getString(_cursorIndexOfCustomFieldsVersion);
            _item.setCustomFieldsVersion(_tmp_56);
            final boolean _tmp_57;
            final int _tmp_58;
            _tmp_58 = _cursor.getInt(_cursorIndexOfCurrent);
            _tmp_57 = _tmp_58 != 0;
            _item.setCurrent(_tmp_57);
            // Each fully mapped row is added after all its columns are set. With LIMIT 1 this runs
            // at most once.
            _result.add(_item);
          }
          // An empty list is a normal emission here, unlike the error from getCurrentCommunity.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query stays bound for re-runs on every table change and is returned to the pool
      // only on garbage collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
