/*
 * Defines the Room open hooks for a schema of three tables, Server, Country and Package. It
 * creates and drops those tables, writes the identity hash into room_master_table, and on
 * validation compares each table as read from the database with an expected description built
 * column by column. Room runs createAllTables for a new database, onPreMigrate and onPostMigrate
 * around migrations, and onOpen once a connection is ready. The held database object is given each
 * opened connection so its invalidation tracker can be set up.
 */
package app.db;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.dralalin.stagvpn.database.MyDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class MyDatabaseMigration extends RoomOpenDelegate {
    /**
     * Receives every opened connection in onOpen.
     */
    public final MyDatabase_Impl database;

    /**
     * Schema version 1; the second hash is passed as the legacy identity hash.
     */
    public MyDatabaseMigration(MyDatabase_Impl database) {
        // The first hash must stay equal to the identity_hash inserted into room_master_table in
        // createAllTables.
        super(1, "45bb31173388119e230ac86f49efcec1", "ca7a4c32f5589cc348d28723b44ccd9c");
        this.database = database;
    }

    /**
     * Any column added to a table here must also be added to the matching expected map in
     * onValidateSchema, with the same type and not-null flag.
     */
    @Override
    public final void createAllTables(SQLiteConnection supportDatabase) {
        // IF NOT EXISTS leaves existing tables alone. Each column list must match the expected map
        // in onValidateSchema, or that check returns false.
        SQLite.execSQL(supportDatabase, "CREATE TABLE IF NOT EXISTS `Server` (`id` INTEGER NOT NULL, `country_id` INTEGER NOT NULL, `ip` TEXT, `server_name` TEXT, `ovpn` TEXT, `ovpn_user_name` TEXT, `ovpn_user_password` TEXT, `ikev2_user_name` TEXT, `ikev2_user_password` TEXT, `is_free` INTEGER NOT NULL, `ping` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, `opnconfig` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(supportDatabase, "CREATE TABLE IF NOT EXISTS `Country` (`id` INTEGER NOT NULL, `country` TEXT, `flag_url` TEXT, PRIMARY KEY(`id`))");
        SQLite.execSQL(supportDatabase, "CREATE TABLE IF NOT EXISTS `Package` (`id` INTEGER NOT NULL, `package_id` TEXT, `title` TEXT, `price` TEXT, `message_1` TEXT, `message_2` TEXT, `message_3` TEXT, `message_3_color` TEXT, `message_4` TEXT, `device` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps a single row with id 42, and INSERT OR REPLACE overwrites that
        // row, so running this again never adds a second one.
        SQLite.execSQL(supportDatabase, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(supportDatabase, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45bb31173388119e230ac86f49efcec1')");
    }

    /**
     * Drops only the three entity tables and leaves room_master_table in place.
     */
    @Override
    public final void dropAllTables(SQLiteConnection supportDatabase) {
        SQLite.execSQL(supportDatabase, "DROP TABLE IF EXISTS `Server`");
        SQLite.execSQL(supportDatabase, "DROP TABLE IF EXISTS `Country`");
        SQLite.execSQL(supportDatabase, "DROP TABLE IF EXISTS `Package`");
    }

    /**
     * No extra setup runs after the tables are created.
     */
    @Override
    public final void onCreate(SQLiteConnection supportDatabase) {
    }

    /**
     * Runs on every open, not only the first, so each new connection is handed to
     * initInvalidationTracker.
     */
    @Override
    public final void onOpen(SQLiteConnection supportDatabase) {
        this.database.initInvalidationTracker(supportDatabase);
    }

    /**
     * Nothing runs after a migration.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection supportDatabase) {
    }

    @Override
    public final void onPreMigrate(SQLiteConnection supportDatabase) {
        // Full-text-search sync triggers are removed before migrating; all three tables here are
        // plain tables.
        DBUtil.dropFtsSyncTriggers(supportDatabase);
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection supportDatabase) {
        // Expected Server columns keyed by name; the 13 entries match the 13 columns in its CREATE
        // TABLE statement.
        HashMap hashMap = new HashMap(13);
        // The arguments are name, type, not-null, primary-key position, default value and origin.
        // Here id is at key position 1 and every other column is at 0. A column declared INTEGER
        // NOT NULL, such as is_free, has its not-null flag set to true, while TEXT columns allow
        // null.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("server_name", new TableInfo.Column("server_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("ovpn", new TableInfo.Column("ovpn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("ovpn_user_name", new TableInfo.Column("ovpn_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("ovpn_user_password", new TableInfo.Column("ovpn_user_password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("ikev2_user_name", new TableInfo.Column("ikev2_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("ikev2_user_password", new TableInfo.Column("ikev2_user_password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("is_free", new TableInfo.Column("is_free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("ping", new TableInfo.Column("ping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("protocol", new TableInfo.Column("protocol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap.put("opnconfig", new TableInfo.Column("opnconfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));       
        // The two empty sets are the expected foreign keys and indices, so Server is expected to
        // have neither.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("Server", hashMap, hashSet, hashSet2);
        // Reads the table as it actually exists in the database, so the comparison checks stored
        // columns against the ones expected.
        TableInfo found = TableInfo.read(supportDatabase, "Server");
        // The method returns on the first table that differs, so later tables are not checked; the
        // message prints the expected and found descriptions side by side.
        if (!tableInfo.equals(found)) {
            return new RoomOpenDelegate.ValidationResult(false, "Server(com.dralalin.stagvpn.model.Server).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
        }
        // Country expects 3 columns, with id as its only key column.
        HashMap hashMap2 = new HashMap(3);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap2.put("flag_url", new TableInfo.Column("flag_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("Country", hashMap2, hashSet3, hashSet4);
        TableInfo found2 = TableInfo.read(supportDatabase, "Country");
        if (!tableInfo2.equals(found2)) {
            return new RoomOpenDelegate.ValidationResult(false, "Country(com.dralalin.stagvpn.model.Country).\n Expected:\n" + tableInfo2 + "\n Found:\n" + found2);
        }
        // Package expects 10 columns; besides id, device is its only non-null column.
        HashMap hashMap3 = new HashMap(10);
        hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("package_id", new TableInfo.Column("package_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("message_1", new TableInfo.Column("message_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("message_2", new TableInfo.Column("message_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("message_3", new TableInfo.Column("message_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("message_3_color", new TableInfo.Column("message_3_color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("message_4", new TableInfo.Column("message_4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        hashMap3.put("device", new TableInfo.Column("device", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        TableInfo tableInfo3 = new TableInfo("Package", hashMap3, hashSet5, hashSet6);
        TableInfo found3 = TableInfo.read(supportDatabase, "Package");
        if (!tableInfo3.equals(found3)) {
            return new RoomOpenDelegate.ValidationResult(false, "Package(com.dralalin.stagvpn.model.Package).\n Expected:\n" + tableInfo3 + "\n Found:\n" + found3);
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
