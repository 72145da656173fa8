/*
 * Stores and loads Server rows for the ServerDao interface, with every public method running its
 * work synchronously on a connection obtained from the RoomDatabase it was built with. Writes go
 * through three entity adapters built once in the constructor. Reads go through static helpers
 * that prepare SQL on the supplied SQLiteConnection, bind parameters, find column positions by
 * name and copy each row into a new Server. Lookups for one server return null when nothing
 * matches, and list lookups return an empty ArrayList. Apart from the database handle and the
 * adapters, no state survives between calls.
 */
package com.dralalin.stagvpn.database.dao;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import query.DeleteUpdateAdapter;
import query.InsertAdapter;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import com.dralalin.stagvpn.model.Server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style implementation of ServerDao over the Server table. Every public method hands its work
 * to DBUtil.performBlocking with __db. Reads pass (true, false) and return the callback's value.
 * Writes pass (false, true) and discard it. Each run* helper prepares one statement and closes it
 * in a finally block.
 */
public final class ServerDao_Impl implements ServerDao {
  /**
   * Database handed to every performBlocking call. The helpers never read this field; they work
   * only on the SQLiteConnection passed to their callback.
   */
  private final RoomDatabase __db;

  /**
   * Serves both insert overloads: the single-entity call and the list call. It is created once in
   * the constructor and reused by every insert.
   */
  private final EntityInsertAdapter __insertAdapterOfServer;

  /**
   * Used only by runDelete. The other DeleteUpdateAdapter field belongs to runUpdate, so the two
   * instances must stay paired with their own methods.
   */
  private final EntityDeleteOrUpdateAdapter __deleteAdapterOfServer;

  /**
   * Same class as the delete adapter, but a separate instance built with its own constructor
   * argument. Only runUpdate uses it.
   */
  private final EntityDeleteOrUpdateAdapter __updateAdapterOfServer;

  /**
   * Builds all three adapters eagerly, so the first write does not create anything lazily. No SQL
   * runs here, and the database is only stored.
   */
  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfServer = new InsertAdapter(2);
    this.__deleteAdapterOfServer = new DeleteUpdateAdapter(4);
    this.__updateAdapterOfServer = new DeleteUpdateAdapter(5);
  }

  @Override
  public void insert(final Server server) {
    // false and true ask performBlocking for a writable connection inside a transaction. The
    // callback's null result is dropped because this method is void.
    DBUtil.performBlocking(__db, false, true, _connection -> runInsert(server, _connection));
  }

  /**
   * Java selects this overload when the argument's static type is ArrayList<Server>. The whole
   * list goes to the adapter in a single performBlocking call, so it shares one transaction
   * instead of opening one per element.
   */
  @Override
  public void insert(final ArrayList<Server> serverList) {
    DBUtil.performBlocking(__db, false, true, _connection -> runInsertList(serverList, _connection));
  }

  @Override
  public void delete(final Server server) {
    // Which row is removed is decided by the delete adapter from the given Server. No SQL in this
    // class chooses the row.
    DBUtil.performBlocking(__db, false, true, _connection -> runDelete(server, _connection));
  }

  @Override
  public void update(final Server server) {
    // Like delete, this relies on the update adapter to match and rewrite the row for the given
    // Server. The method itself returns nothing to show whether a row changed.
    DBUtil.performBlocking(__db, false, true, _connection -> runUpdate(server, _connection));
  }

  @Override
  public void deleteAll() {
    // Going through performBlocking makes the table wipe run on a writable connection inside a
    // transaction. A direct call to runDeleteAll skips that wrapper.
    DBUtil.performBlocking(__db, false, true, _connection -> runDeleteAll(_connection));
  }

  @Override
  public Server getServersByCountryIsFree(final long countryId) {
    // true and false ask for a read-only connection with no transaction. The returned Server is
    // whatever the helper produced, including null when the country has no free server.
    return DBUtil.performBlocking(__db, true, false, _connection -> runGetServersByCountryIsFree(countryId, _connection));
  }

  @Override
  public Server getRandomFreeServer() {
    // Draws a new random pick on every call. Two calls in a row may return the same server, and
    // the result is null when no row has is_free equal to 1.
    return DBUtil.performBlocking(__db, true, false, _connection -> runGetRandomFreeServer(_connection));
  }

  @Override
  public Server getServersByCountryIsPaid(final long countryId) {
    // Returns null when the country has no rows at all. Otherwise it returns one randomly chosen
    // server of that country.
    return DBUtil.performBlocking(__db, true, false, _connection -> runGetServersByCountryIsPaid(countryId, _connection));
  }

  @Override
  public List<Server> getServersFormCountry(final long countryId) {
    // Never returns null. A countryId with no matching rows yields an empty list.
    return DBUtil.performBlocking(__db, true, false, _connection -> runGetServersFormCountry(countryId, _connection));
  }

  @Override
  public List<Server> getAllSerer() {
    // The list comes back sorted by ascending id and is empty rather than null for an empty table.
    return DBUtil.performBlocking(__db, true, false, _connection -> runGetAllServers(_connection));
  }

  @Override
  public Server getServer(final long id) {
    // Returns null for an id that has no row.
    return DBUtil.performBlocking(__db, true, false, _connection -> runGetServer(id, _connection));
  }

  @Override
  public List<Server> findServers(final String nameServer) {
    // nameServer may be null. The helper then binds NULL, and the search matches nothing.
    return DBUtil.performBlocking(__db, true, false, _connection -> runFindServers(nameServer, _connection));
  }

  /**
   * Returns null only to fit the callback shape performBlocking expects. The caller throws the
   * value away.
   */
  private Object runInsert(final Server server, SQLiteConnection _db) {
    __insertAdapterOfServer.insert(_db, server);
    return null;
  }

  /**
   * The list is passed to the adapter as given. Nothing here checks its size or its elements.
   */
  private Object runInsertList(final ArrayList<Server> serverList, SQLiteConnection _db) {
    __insertAdapterOfServer.insert(_db, serverList);
    return null;
  }

  /**
   * Like the other write helpers, it reports no row count. The null return is only the callback
   * result.
   */
  private Object runDelete(final Server server, SQLiteConnection _db) {
    __deleteAdapterOfServer.handle(_db, server);
    return null;
  }

  /**
   * Takes the same connection and transaction that update set up. It must only be called from
   * inside such a callback if the write is meant to be transactional.
   */
  private Object runUpdate(final Server server, SQLiteConnection _db) {
    __updateAdapterOfServer.handle(_db, server);
    return null;
  }

  /**
   * DELETE returns no rows, so the boolean from step is ignored. Stepping once is what runs
   * the delete; preparing and closing the statement alone would remove nothing.
   */
  public static Object runDeleteAll(SQLiteConnection __db) {
    // Without a WHERE clause, every row of Server is removed. The method is public and static, so
    // it can also be run on any connection outside the transaction that deleteAll wraps around it.
    final String _sql = "DELETE FROM Server";
    final SQLiteStatement _stmt = __db.prepare(_sql);
    try {
      _stmt.step();
    } finally {
      _stmt.close();
    }
    // null is the value performBlocking hands back to the void deleteAll.
    return null;
  }

  /**
   * Picks one random row among every row whose country_id equals countryId; the WHERE clause tests
   * country_id only. For example, countryId 7 with rows of is_free 0 and 1 can return either row.
   * The result is null when the country has no rows.
   */
  private static Server runGetServersByCountryIsPaid(final long countryId, SQLiteConnection __db) {
    final String _sql = "SELECT * FROM Server WHERE country_id =? ORDER BY RANDOM() LIMIT 1";
    final SQLiteStatement _stmt = __db.prepare(_sql);
    try {
      // SQLite numbers parameters from 1, so the single ? placeholder is bound at index 1.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, countryId);
      // Columns are found by name once, before any step. The order of columns returned by SELECT *
      // therefore does not matter. If any of the thirteen names is missing from the result, the
      // call throws before a row is read.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCountryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_id");
      final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
      final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
      final int _columnIndexOfOvpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn");
      final int _columnIndexOfOvpnUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_name");
      final int _columnIndexOfOvpnUserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_password");
      final int _columnIndexOfIkev2UserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_name");
      final int _columnIndexOfIkev2UserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_password");
      final int _columnIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_free");
      final int _columnIndexOfPing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ping");
      final int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
      final int _columnIndexOfOpnconfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opnconfig");
      // Declared final and assigned on both branches below. The compiler therefore guarantees the
      // row case and the no-row case each set it exactly once.
      final Server _result;
      // One step is enough because LIMIT 1 yields at most one row. A false step leaves the result
      // null instead of throwing.
      if (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpCountry_id;
        _tmpCountry_id = _stmt.getLong(_columnIndexOfCountryId);
        final String _tmpIp;
        // Each String column is tested for NULL before getText, so a NULL in the database
        // arrives in Server as Java null.
        if (_stmt.isNull(_columnIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _stmt.getText(_columnIndexOfIp);
        }
        final String _tmpServer_name;
        if (_stmt.isNull(_columnIndexOfServerName)) {
          _tmpServer_name = null;
        } else {
          _tmpServer_name = _stmt.getText(_columnIndexOfServerName);
        }
        final String _tmpOvpn;
        if (_stmt.isNull(_columnIndexOfOvpn)) {
          _tmpOvpn = null;
        } else {
          _tmpOvpn = _stmt.getText(_columnIndexOfOvpn);
        }
        final String _tmpOvpn_user_name;
        if (_stmt.isNull(_columnIndexOfOvpnUserName)) {
          _tmpOvpn_user_name = null;
        } else {
          _tmpOvpn_user_name = _stmt.getText(_columnIndexOfOvpnUserName);
        }
        final String _tmpOvpn_user_password;
        if (_stmt.isNull(_columnIndexOfOvpnUserPassword)) {
          _tmpOvpn_user_password = null;
        } else {
          _tmpOvpn_user_password = _stmt.getText(_columnIndexOfOvpnUserPassword);
        }
        final String _tmpIkev2_user_name;
        if (_stmt.isNull(_columnIndexOfIkev2UserName)) {
          _tmpIkev2_user_name = null;
        } else {
          _tmpIkev2_user_name = _stmt.getText(_columnIndexOfIkev2UserName);
        }
        final String _tmpIkev2_user_password;
        if (_stmt.isNull(_columnIndexOfIkev2UserPassword)) {
          _tmpIkev2_user_password = null;
        } else {
          _tmpIkev2_user_password = _stmt.getText(_columnIndexOfIkev2UserPassword);
        }
        final int _tmpIs_free;
        // is_free, ping and protocol are read as 64-bit values and narrowed to int, which keeps
        // the low 32 bits. A stored 4294967297 becomes 1. These three columns skip the isNull
        // test, and SQLite reports a NULL integer as 0.
        _tmpIs_free = (int) (_stmt.getLong(_columnIndexOfIsFree));
        final int _tmpPing;
        _tmpPing = (int) (_stmt.getLong(_columnIndexOfPing));
        final int _tmpProtocol;
        _tmpProtocol = (int) (_stmt.getLong(_columnIndexOfProtocol));
        final String _tmpOpnconfig;
        if (_stmt.isNull(_columnIndexOfOpnconfig)) {
          _tmpOpnconfig = null;
        } else {
          _tmpOpnconfig = _stmt.getText(_columnIndexOfOpnconfig);
        }
        // Server's constructor is positional, so the thirteen values must stay in this order. All
        // seven query helpers repeat the same mapping, and a change to Server's constructor has to
        // be mirrored in each copy.
        _result = new Server(_tmpId,_tmpCountry_id,_tmpIp,_tmpServer_name,_tmpOvpn,_tmpOvpn_user_name,_tmpOvpn_user_password,_tmpIkev2_user_name,_tmpIkev2_user_password,_tmpIs_free,_tmpPing,_tmpProtocol,_tmpOpnconfig);
      } else {
        _result = null;
      }
      // The result is fixed before the finally block closes the statement. The Strings and numbers
      // already read do not depend on the statement staying open.
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Without ORDER BY, the query leaves the list order to SQLite. Callers that need a stable order
   * must sort the list themselves.
   */
  private static List<Server> runGetServersFormCountry(final long countryId, SQLiteConnection __db) {
    final String _sql = "SELECT * FROM Server WHERE country_id =?";
    final SQLiteStatement _stmt = __db.prepare(_sql);
    try {
      int _argIndex = 1;
      // countryId is bound as a 64-bit integer, so any long value is passed through without
      // narrowing.
      _stmt.bindLong(_argIndex, countryId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCountryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_id");
      final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
      final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
      final int _columnIndexOfOvpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn");
      final int _columnIndexOfOvpnUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_name");
      final int _columnIndexOfOvpnUserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_password");
      final int _columnIndexOfIkev2UserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_name");
      final int _columnIndexOfIkev2UserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_password");
      final int _columnIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_free");
      final int _columnIndexOfPing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ping");
      final int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
      final int _columnIndexOfOpnconfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opnconfig");
      // The list is created before the loop, so zero matching rows give an empty list instead of
      // null.
      final List<Server> _result = new ArrayList<Server>();
      // Each step moves to the next row. The loop ends when step returns false after the last row,
      // and each pass builds one Server.
      while (_stmt.step()) {
        final Server _item;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpCountry_id;
        _tmpCountry_id = _stmt.getLong(_columnIndexOfCountryId);
        final String _tmpIp;
        if (_stmt.isNull(_columnIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _stmt.getText(_columnIndexOfIp);
        }
        final String _tmpServer_name;
        if (_stmt.isNull(_columnIndexOfServerName)) {
          _tmpServer_name = null;
        } else {
          _tmpServer_name = _stmt.getText(_columnIndexOfServerName);
        }
        final String _tmpOvpn;
        if (_stmt.isNull(_columnIndexOfOvpn)) {
          _tmpOvpn = null;
        } else {
          _tmpOvpn = _stmt.getText(_columnIndexOfOvpn);
        }
        final String _tmpOvpn_user_name;
        if (_stmt.isNull(_columnIndexOfOvpnUserName)) {
          _tmpOvpn_user_name = null;
        } else {
          _tmpOvpn_user_name = _stmt.getText(_columnIndexOfOvpnUserName);
        }
        final String _tmpOvpn_user_password;
        if (_stmt.isNull(_columnIndexOfOvpnUserPassword)) {
          _tmpOvpn_user_password = null;
        } else {
          _tmpOvpn_user_password = _stmt.getText(_columnIndexOfOvpnUserPassword);
        }
        final String _tmpIkev2_user_name;
        if (_stmt.isNull(_columnIndexOfIkev2UserName)) {
          _tmpIkev2_user_name = null;
        } else {
          _tmpIkev2_user_name = _stmt.getText(_columnIndexOfIkev2UserName);
        }
        final String _tmpIkev2_user_password;
        if (_stmt.isNull(_columnIndexOfIkev2UserPassword)) {
          _tmpIkev2_user_password = null;
        } else {
          _tmpIkev2_user_password = _stmt.getText(_columnIndexOfIkev2UserPassword);
        }
        final int _tmpIs_free;
        // Same narrowing as the single-row helpers. Values beyond the int range wrap, and NULLs
        // come back as 0.
        _tmpIs_free = (int) (_stmt.getLong(_columnIndexOfIsFree));
        final int _tmpPing;
        _tmpPing = (int) (_stmt.getLong(_columnIndexOfPing));
        final int _tmpProtocol;
        _tmpProtocol = (int) (_stmt.getLong(_columnIndexOfProtocol));
        final String _tmpOpnconfig;
        if (_stmt.isNull(_columnIndexOfOpnconfig)) {
          _tmpOpnconfig = null;
        } else {
          _tmpOpnconfig = _stmt.getText(_columnIndexOfOpnconfig);
        }
        _item = new Server(_tmpId,_tmpCountry_id,_tmpIp,_tmpServer_name,_tmpOvpn,_tmpOvpn_user_name,_tmpOvpn_user_password,_tmpIkev2_user_name,_tmpIkev2_user_password,_tmpIs_free,_tmpPing,_tmpProtocol,_tmpOpnconfig);
        // Rows are appended in the order SQLite returns them, so the list mirrors the unsorted
        // query order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * is_free = 1 matches only that exact value; rows holding 0, 2 or NULL are skipped. ORDER BY
   * RANDOM() gives each qualifying row a random key and sorts on it, so every free row is scanned
   * on each call before one is kept. The method is public and static, so it can run on any
   * connection.
   */
  public static Server runGetRandomFreeServer(SQLiteConnection __db) {
    final String _sql = "SELECT * FROM Server WHERE is_free = 1 ORDER BY RANDOM() LIMIT 1";
    final SQLiteStatement _stmt = __db.prepare(_sql);
    try {
      // This query has no parameters, so column lookup starts straight after prepare, with nothing
      // to bind.
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCountryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_id");
      final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
      final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
      final int _columnIndexOfOvpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn");
      final int _columnIndexOfOvpnUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_name");
      final int _columnIndexOfOvpnUserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_password");
      final int _columnIndexOfIkev2UserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_name");
      final int _columnIndexOfIkev2UserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_password");
      final int _columnIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_free");
      final int _columnIndexOfPing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ping");
      final int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
      final int _columnIndexOfOpnconfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opnconfig");
      final Server _result;
      // With three free servers, any one of them may be returned. An empty or entirely non-free
      // table makes step return false, and the result is null.
      if (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpCountry_id;
        _tmpCountry_id = _stmt.getLong(_columnIndexOfCountryId);
        final String _tmpIp;
        if (_stmt.isNull(_columnIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _stmt.getText(_columnIndexOfIp);
        }
        final String _tmpServer_name;
        if (_stmt.isNull(_columnIndexOfServerName)) {
          _tmpServer_name = null;
        } else {
          _tmpServer_name = _stmt.getText(_columnIndexOfServerName);
        }
        final String _tmpOvpn;
        if (_stmt.isNull(_columnIndexOfOvpn)) {
          _tmpOvpn = null;
        } else {
          _tmpOvpn = _stmt.getText(_columnIndexOfOvpn);
        }
        final String _tmpOvpn_user_name;
        if (_stmt.isNull(_columnIndexOfOvpnUserName)) {
          _tmpOvpn_user_name = null;
        } else {
          _tmpOvpn_user_name = _stmt.getText(_columnIndexOfOvpnUserName);
        }
        final String _tmpOvpn_user_password;
        if (_stmt.isNull(_columnIndexOfOvpnUserPassword)) {
          _tmpOvpn_user_password = null;
        } else {
          _tmpOvpn_user_password = _stmt.getText(_columnIndexOfOvpnUserPassword);
        }
        final String _tmpIkev2_user_name;
        if (_stmt.isNull(_columnIndexOfIkev2UserName)) {
          _tmpIkev2_user_name = null;
        } else {
          _tmpIkev2_user_name = _stmt.getText(_columnIndexOfIkev2UserName);
        }
        final String _tmpIkev2_user_password;
        if (_stmt.isNull(_columnIndexOfIkev2UserPassword)) {
          _tmpIkev2_user_password = null;
        } else {
          _tmpIkev2_user_password = _stmt.getText(_columnIndexOfIkev2UserPassword);
        }
        final int _tmpIs_free;
        // A row passed the WHERE clause only if is_free was exactly 1, so this value is 1 in every
        // Server this method returns.
        _tmpIs_free = (int) (_stmt.getLong(_columnIndexOfIsFree));
        final int _tmpPing;
        _tmpPing = (int) (_stmt.getLong(_columnIndexOfPing));
        final int _tmpProtocol;
        _tmpProtocol = (int) (_stmt.getLong(_columnIndexOfProtocol));
        final String _tmpOpnconfig;
        if (_stmt.isNull(_columnIndexOfOpnconfig)) {
          _tmpOpnconfig = null;
        } else {
          _tmpOpnconfig = _stmt.getText(_columnIndexOfOpnconfig);
        }
        _result = new Server(_tmpId,_tmpCountry_id,_tmpIp,_tmpServer_name,_tmpOvpn,_tmpOvpn_user_name,_tmpOvpn_user_password,_tmpIkev2_user_name,_tmpIkev2_user_password,_tmpIs_free,_tmpPing,_tmpProtocol,_tmpOpnconfig);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Sorting by id gives a predictable list. For example, rows stored with ids 3, 1 and 2 come back
   * as 1, 2, 3. The method is public and static, so it can also run on any connection directly.
   */
  public static List<Server> runGetAllServers(SQLiteConnection __db) {
    final String _sql = "SELECT * FROM Server ORDER BY id ASC";
    final SQLiteStatement _stmt = __db.prepare(_sql);
    try {
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCountryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_id");
      final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
      final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
      final int _columnIndexOfOvpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn");
      final int _columnIndexOfOvpnUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_name");
      final int _columnIndexOfOvpnUserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_password");
      final int _columnIndexOfIkev2UserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_name");
      final int _columnIndexOfIkev2UserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_password");
      final int _columnIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_free");
      final int _columnIndexOfPing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ping");
      final int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
      final int _columnIndexOfOpnconfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opnconfig");
      // The list starts empty so that an empty table returns an empty list.
      final List<Server> _result = new ArrayList<Server>();
      // Every row in the table is read and turned into a Server, so the cost and the list size
      // grow with the table.
      while (_stmt.step()) {
        final Server _item;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpCountry_id;
        _tmpCountry_id = _stmt.getLong(_columnIndexOfCountryId);
        final String _tmpIp;
        if (_stmt.isNull(_columnIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _stmt.getText(_columnIndexOfIp);
        }
        final String _tmpServer_name;
        if (_stmt.isNull(_columnIndexOfServerName)) {
          _tmpServer_name = null;
        } else {
          _tmpServer_name = _stmt.getText(_columnIndexOfServerName);
        }
        final String _tmpOvpn;
        if (_stmt.isNull(_columnIndexOfOvpn)) {
          _tmpOvpn = null;
        } else {
          _tmpOvpn = _stmt.getText(_columnIndexOfOvpn);
        }
        final String _tmpOvpn_user_name;
        if (_stmt.isNull(_columnIndexOfOvpnUserName)) {
          _tmpOvpn_user_name = null;
        } else {
          _tmpOvpn_user_name = _stmt.getText(_columnIndexOfOvpnUserName);
        }
        final String _tmpOvpn_user_password;
        if (_stmt.isNull(_columnIndexOfOvpnUserPassword)) {
          _tmpOvpn_user_password = null;
        } else {
          _tmpOvpn_user_password = _stmt.getText(_columnIndexOfOvpnUserPassword);
        }
        final String _tmpIkev2_user_name;
        if (_stmt.isNull(_columnIndexOfIkev2UserName)) {
          _tmpIkev2_user_name = null;
        } else {
          _tmpIkev2_user_name = _stmt.getText(_columnIndexOfIkev2UserName);
        }
        final String _tmpIkev2_user_password;
        if (_stmt.isNull(_columnIndexOfIkev2UserPassword)) {
          _tmpIkev2_user_password = null;
        } else {
          _tmpIkev2_user_password = _stmt.getText(_columnIndexOfIkev2UserPassword);
        }
        final int _tmpIs_free;
        _tmpIs_free = (int) (_stmt.getLong(_columnIndexOfIsFree));
        final int _tmpPing;
        _tmpPing = (int) (_stmt.getLong(_columnIndexOfPing));
        final int _tmpProtocol;
        _tmpProtocol = (int) (_stmt.getLong(_columnIndexOfProtocol));
        final String _tmpOpnconfig;
        if (_stmt.isNull(_columnIndexOfOpnconfig)) {
          _tmpOpnconfig = null;
        } else {
          _tmpOpnconfig = _stmt.getText(_columnIndexOfOpnconfig);
        }
        _item = new Server(_tmpId,_tmpCountry_id,_tmpIp,_tmpServer_name,_tmpOvpn,_tmpOvpn_user_name,_tmpOvpn_user_password,_tmpIkev2_user_name,_tmpIkev2_user_password,_tmpIs_free,_tmpPing,_tmpProtocol,_tmpOpnconfig);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Both conditions must hold before the random pick. For example, countryId 5 with rows (5,
   * is_free 1), (5, is_free 0) and (6, is_free 1) leaves only the first as a candidate. The result
   * is null when no row passes.
   */
  private static Server runGetServersByCountryIsFree(final long countryId, SQLiteConnection __db) {
    final String _sql = "SELECT * FROM Server WHERE country_id =? AND is_free = 1 ORDER BY RANDOM() LIMIT 1";
    final SQLiteStatement _stmt = __db.prepare(_sql);
    try {
      int _argIndex = 1;
      // Only the country is a parameter. The is_free test is fixed in the SQL text.
      _stmt.bindLong(_argIndex, countryId);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCountryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_id");
      final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
      final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
      final int _columnIndexOfOvpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn");
      final int _columnIndexOfOvpnUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_name");
      final int _columnIndexOfOvpnUserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_password");
      final int _columnIndexOfIkev2UserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_name");
      final int _columnIndexOfIkev2UserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_password");
      final int _columnIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_free");
      final int _columnIndexOfPing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ping");
      final int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
      final int _columnIndexOfOpnconfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opnconfig");
      final Server _result;
      // LIMIT 1 caps the result at one row, so a single step decides between a Server and null.
      if (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpCountry_id;
        _tmpCountry_id = _stmt.getLong(_columnIndexOfCountryId);
        final String _tmpIp;
        if (_stmt.isNull(_columnIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _stmt.getText(_columnIndexOfIp);
        }
        final String _tmpServer_name;
        if (_stmt.isNull(_columnIndexOfServerName)) {
          _tmpServer_name = null;
        } else {
          _tmpServer_name = _stmt.getText(_columnIndexOfServerName);
        }
        final String _tmpOvpn;
        if (_stmt.isNull(_columnIndexOfOvpn)) {
          _tmpOvpn = null;
        } else {
          _tmpOvpn = _stmt.getText(_columnIndexOfOvpn);
        }
        final String _tmpOvpn_user_name;
        if (_stmt.isNull(_columnIndexOfOvpnUserName)) {
          _tmpOvpn_user_name = null;
        } else {
          _tmpOvpn_user_name = _stmt.getText(_columnIndexOfOvpnUserName);
        }
        final String _tmpOvpn_user_password;
        if (_stmt.isNull(_columnIndexOfOvpnUserPassword)) {
          _tmpOvpn_user_password = null;
        } else {
          _tmpOvpn_user_password = _stmt.getText(_columnIndexOfOvpnUserPassword);
        }
        final String _tmpIkev2_user_name;
        if (_stmt.isNull(_columnIndexOfIkev2UserName)) {
          _tmpIkev2_user_name = null;
        } else {
          _tmpIkev2_user_name = _stmt.getText(_columnIndexOfIkev2UserName);
        }
        final String _tmpIkev2_user_password;
        if (_stmt.isNull(_columnIndexOfIkev2UserPassword)) {
          _tmpIkev2_user_password = null;
        } else {
          _tmpIkev2_user_password = _stmt.getText(_columnIndexOfIkev2UserPassword);
        }
        final int _tmpIs_free;
        // Because of the is_free = 1 filter, this reads 1 for every row this helper returns.
        _tmpIs_free = (int) (_stmt.getLong(_columnIndexOfIsFree));
        final int _tmpPing;
        _tmpPing = (int) (_stmt.getLong(_columnIndexOfPing));
        final int _tmpProtocol;
        _tmpProtocol = (int) (_stmt.getLong(_columnIndexOfProtocol));
        final String _tmpOpnconfig;
        if (_stmt.isNull(_columnIndexOfOpnconfig)) {
          _tmpOpnconfig = null;
        } else {
          _tmpOpnconfig = _stmt.getText(_columnIndexOfOpnconfig);
        }
        _result = new Server(_tmpId,_tmpCountry_id,_tmpIp,_tmpServer_name,_tmpOvpn,_tmpOvpn_user_name,_tmpOvpn_user_password,_tmpIkev2_user_name,_tmpIkev2_user_password,_tmpIs_free,_tmpPing,_tmpProtocol,_tmpOpnconfig);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  public static List<Server> runFindServers(final String nameServer, SQLiteConnection __db) {
    // The pattern is built in SQL by wrapping the bound value in %. A search for de becomes %de%
    // and matches any server_name containing de anywhere. SQLite's LIKE ignores ASCII case by
    // default, so Node-DE-1 matches as well. Any % or _ inside nameServer is not escaped and works
    // as a wildcard.
    final String _sql = "SELECT * FROM Server WHERE server_name LIKE '%' || ? || '%'";
    final SQLiteStatement _stmt = __db.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null search binds NULL. Joining '%' with NULL yields NULL, and LIKE NULL is never true,
      // so the list comes back empty. An empty string gives %% instead, which matches every row
      // whose server_name is not NULL.
      if (nameServer == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, nameServer);
      }
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCountryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_id");
      final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
      final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
      final int _columnIndexOfOvpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn");
      final int _columnIndexOfOvpnUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_name");
      final int _columnIndexOfOvpnUserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_password");
      final int _columnIndexOfIkev2UserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_name");
      final int _columnIndexOfIkev2UserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_password");
      final int _columnIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_free");
      final int _columnIndexOfPing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ping");
      final int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
      final int _columnIndexOfOpnconfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opnconfig");
      // The list starts empty, so a search with no hits returns an empty list rather than null.
      final List<Server> _result = new ArrayList<Server>();
      // No ORDER BY is applied, so matches appear in whatever order SQLite produces them.
      while (_stmt.step()) {
        final Server _item;
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpCountry_id;
        _tmpCountry_id = _stmt.getLong(_columnIndexOfCountryId);
        final String _tmpIp;
        if (_stmt.isNull(_columnIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _stmt.getText(_columnIndexOfIp);
        }
        final String _tmpServer_name;
        if (_stmt.isNull(_columnIndexOfServerName)) {
          _tmpServer_name = null;
        } else {
          _tmpServer_name = _stmt.getText(_columnIndexOfServerName);
        }
        final String _tmpOvpn;
        if (_stmt.isNull(_columnIndexOfOvpn)) {
          _tmpOvpn = null;
        } else {
          _tmpOvpn = _stmt.getText(_columnIndexOfOvpn);
        }
        final String _tmpOvpn_user_name;
        if (_stmt.isNull(_columnIndexOfOvpnUserName)) {
          _tmpOvpn_user_name = null;
        } else {
          _tmpOvpn_user_name = _stmt.getText(_columnIndexOfOvpnUserName);
        }
        final String _tmpOvpn_user_password;
        if (_stmt.isNull(_columnIndexOfOvpnUserPassword)) {
          _tmpOvpn_user_password = null;
        } else {
          _tmpOvpn_user_password = _stmt.getText(_columnIndexOfOvpnUserPassword);
        }
        final String _tmpIkev2_user_name;
        if (_stmt.isNull(_columnIndexOfIkev2UserName)) {
          _tmpIkev2_user_name = null;
        } else {
          _tmpIkev2_user_name = _stmt.getText(_columnIndexOfIkev2UserName);
        }
        final String _tmpIkev2_user_password;
        if (_stmt.isNull(_columnIndexOfIkev2UserPassword)) {
          _tmpIkev2_user_password = null;
        } else {
          _tmpIkev2_user_password = _stmt.getText(_columnIndexOfIkev2UserPassword);
        }
        final int _tmpIs_free;
        _tmpIs_free = (int) (_stmt.getLong(_columnIndexOfIsFree));
        final int _tmpPing;
        _tmpPing = (int) (_stmt.getLong(_columnIndexOfPing));
        final int _tmpProtocol;
        _tmpProtocol = (int) (_stmt.getLong(_columnIndexOfProtocol));
        final String _tmpOpnconfig;
        if (_stmt.isNull(_columnIndexOfOpnconfig)) {
          _tmpOpnconfig = null;
        } else {
          _tmpOpnconfig = _stmt.getText(_columnIndexOfOpnconfig);
        }
        _item = new Server(_tmpId,_tmpCountry_id,_tmpIp,_tmpServer_name,_tmpOvpn,_tmpOvpn_user_name,_tmpOvpn_user_password,_tmpIkev2_user_name,_tmpIkev2_user_password,_tmpIs_free,_tmpPing,_tmpProtocol,_tmpOpnconfig);
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Looks up one row by id. The helper is private and reached only through getServer.
   */
  private static Server runGetServer(final long id, SQLiteConnection __db) {
    final String _sql = "SELECT * FROM Server WHERE id =?";
    final SQLiteStatement _stmt = __db.prepare(_sql);
    try {
      int _argIndex = 1;
      // The id is bound as a long at parameter index 1, the only placeholder in the SQL.
      _stmt.bindLong(_argIndex, id);
      final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
      final int _columnIndexOfCountryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "country_id");
      final int _columnIndexOfIp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ip");
      final int _columnIndexOfServerName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_name");
      final int _columnIndexOfOvpn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn");
      final int _columnIndexOfOvpnUserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_name");
      final int _columnIndexOfOvpnUserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ovpn_user_password");
      final int _columnIndexOfIkev2UserName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_name");
      final int _columnIndexOfIkev2UserPassword = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ikev2_user_password");
      final int _columnIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_free");
      final int _columnIndexOfPing = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ping");
      final int _columnIndexOfProtocol = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "protocol");
      final int _columnIndexOfOpnconfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "opnconfig");
      final Server _result;
      // Only the first row is read. The query has no LIMIT, so any further rows with the same id
      // are never stepped over. An id with no row leaves the result null.
      if (_stmt.step()) {
        final long _tmpId;
        _tmpId = _stmt.getLong(_columnIndexOfId);
        final long _tmpCountry_id;
        _tmpCountry_id = _stmt.getLong(_columnIndexOfCountryId);
        final String _tmpIp;
        if (_stmt.isNull(_columnIndexOfIp)) {
          _tmpIp = null;
        } else {
          _tmpIp = _stmt.getText(_columnIndexOfIp);
        }
        final String _tmpServer_name;
        if (_stmt.isNull(_columnIndexOfServerName)) {
          _tmpServer_name = null;
        } else {
          _tmpServer_name = _stmt.getText(_columnIndexOfServerName);
        }
        final String _tmpOvpn;
        if (_stmt.isNull(_columnIndexOfOvpn)) {
          _tmpOvpn = null;
        } else {
          _tmpOvpn = _stmt.getText(_columnIndexOfOvpn);
        }
        final String _tmpOvpn_user_name;
        if (_stmt.isNull(_columnIndexOfOvpnUserName)) {
          _tmpOvpn_user_name = null;
        } else {
          _tmpOvpn_user_name = _stmt.getText(_columnIndexOfOvpnUserName);
        }
        final String _tmpOvpn_user_password;
        if (_stmt.isNull(_columnIndexOfOvpnUserPassword)) {
          _tmpOvpn_user_password = null;
        } else {
          _tmpOvpn_user_password = _stmt.getText(_columnIndexOfOvpnUserPassword);
        }
        final String _tmpIkev2_user_name;
        if (_stmt.isNull(_columnIndexOfIkev2UserName)) {
          _tmpIkev2_user_name = null;
        } else {
          _tmpIkev2_user_name = _stmt.getText(_columnIndexOfIkev2UserName);
        }
        final String _tmpIkev2_user_password;
        if (_stmt.isNull(_columnIndexOfIkev2UserPassword)) {
          _tmpIkev2_user_password = null;
        } else {
          _tmpIkev2_user_password = _stmt.getText(_columnIndexOfIkev2UserPassword);
        }
        final int _tmpIs_free;
        _tmpIs_free = (int) (_stmt.getLong(_columnIndexOfIsFree));
        final int _tmpPing;
        _tmpPing = (int) (_stmt.getLong(_columnIndexOfPing));
        final int _tmpProtocol;
        _tmpProtocol = (int) (_stmt.getLong(_columnIndexOfProtocol));
        final String _tmpOpnconfig;
        if (_stmt.isNull(_columnIndexOfOpnconfig)) {
          _tmpOpnconfig = null;
        } else {
          _tmpOpnconfig = _stmt.getText(_columnIndexOfOpnconfig);
        }
        _result = new Server(_tmpId,_tmpCountry_id,_tmpIp,_tmpServer_name,_tmpOvpn,_tmpOvpn_user_name,_tmpOvpn_user_password,_tmpIkev2_user_name,_tmpIkev2_user_password,_tmpIs_free,_tmpPing,_tmpProtocol,_tmpOpnconfig);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  /**
   * Every column maps to long, int or String, which the statement reads directly, so no type
   * converters are listed. The returned list is empty, and Collections.emptyList makes it
   * immutable.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
