package app.db;

import schema.ColumnInfo;
import schema.TableInfo;

import migration.AdRequestHandler;

import androidx.room.O_2;
import androidx.room.P_2;

import dbutil.TableInfoReader;

import com.bumptech.glide.d_2;
import com.dralalin.stagvpn.database.MyDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

import sqlite.SupportDatabase;

/**
 * Expected schema for version 1: the tables Server, Country and Package.
 */
public final class MyDatabaseMigration extends P_2 {
    public final MyDatabase_Impl database;

    public MyDatabaseMigration(MyDatabase_Impl database) {
        // The first hash must stay equal to the identity_hash inserted into room_master_table in
        // a.
        super(1, "45bb31173388119e230ac86f49efcec1", "ca090a24ec2c3b1b2cd502f8f9cde465");
        this.database = database;
    }

    @Override
    public final void a(SupportDatabase supportDatabase) {
        // IF NOT EXISTS leaves existing tables alone. Each column list must match the expected map
        // in g, or that check returns false.
        d_2.r("CREATE TABLE IF NOT EXISTS `Server` (`id` INTEGER NOT NULL, `country_id` INTEGER NOT NULL, `ip` TEXT, `server_name` TEXT, `ovpn` TEXT, `ovpn_user_name` TEXT, `ovpn_user_password` TEXT, `ikev2_user_name` TEXT, `ikev2_user_password` TEXT, `is_free` INTEGER NOT NULL, `ping` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, `opnconfig` TEXT, PRIMARY KEY(`id`))", supportDatabase);
        d_2.r("CREATE TABLE IF NOT EXISTS `Country` (`id` INTEGER NOT NULL, `country` TEXT, `flag_url` TEXT, PRIMARY KEY(`id`))", supportDatabase);
        d_2.r("CREATE TABLE IF NOT EXISTS `Package` (`id` INTEGER NOT NULL, `package_id` TEXT, `title` TEXT, `price` TEXT, `message_1` TEXT, `message_2` TEXT, `message_3` TEXT, `message_3_color` TEXT, `message_4` TEXT, `device` INTEGER NOT NULL, PRIMARY KEY(`id`))", supportDatabase);
        d_2.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", supportDatabase);
        // INSERT OR REPLACE keeps a single row with id 42 and overwrites it with the current hash.
        d_2.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '45bb31173388119e230ac86f49efcec1')", supportDatabase);
    }

    @Override
    public final void b(SupportDatabase supportDatabase) {
        // Drops the three data tables only. room_master_table is left in place.
        d_2.r("DROP TABLE IF EXISTS `Server`", supportDatabase);
        d_2.r("DROP TABLE IF EXISTS `Country`", supportDatabase);
        d_2.r("DROP TABLE IF EXISTS `Package`", supportDatabase);
    }

    @Override
    public final void c(SupportDatabase supportDatabase) {
    }

    @Override
    public final void d(SupportDatabase supportDatabase) {
        // Hands the open database to MyDatabase_Impl so its invalidation tracker is set up on it.
        this.database.internalInitInvalidationTracker(supportDatabase);
    }

    @Override
    public final void e(SupportDatabase supportDatabase) {
    }

    @Override
    public final void f(SupportDatabase supportDatabase) {
        AdRequestHandler.preMigrate(supportDatabase);
    }

    @Override
    public final O_2 g(SupportDatabase supportDatabase) {
        // The initial capacity of 13 equals the number of Server columns. The Country map uses 3
        // and the Package map uses 10, in the same way.
        HashMap hashMap = new HashMap(13);
        // The first argument is 1 only for id, the PRIMARY KEY column. The boolean is true exactly
        // for the columns declared NOT NULL.
        hashMap.put("id", new ColumnInfo(1, "id", "INTEGER", null, true, 1));
        hashMap.put("country_id", new ColumnInfo(0, "country_id", "INTEGER", null, true, 1));
        hashMap.put("ip", new ColumnInfo(0, "ip", "TEXT", null, false, 1));
        hashMap.put("server_name", new ColumnInfo(0, "server_name", "TEXT", null, false, 1));
        hashMap.put("ovpn", new ColumnInfo(0, "ovpn", "TEXT", null, false, 1));
        hashMap.put("ovpn_user_name", new ColumnInfo(0, "ovpn_user_name", "TEXT", null, false, 1));
        hashMap.put("ovpn_user_password", new ColumnInfo(0, "ovpn_user_password", "TEXT", null, false, 1));
        hashMap.put("ikev2_user_name", new ColumnInfo(0, "ikev2_user_name", "TEXT", null, false, 1));
        hashMap.put("ikev2_user_password", new ColumnInfo(0, "ikev2_user_password", "TEXT", null, false, 1));
        hashMap.put("is_free", new ColumnInfo(0, "is_free", "INTEGER", null, true, 1));
        hashMap.put("ping", new ColumnInfo(0, "ping", "INTEGER", null, true, 1));
        hashMap.put("protocol", new ColumnInfo(0, "protocol", "INTEGER", null, true, 1));
        hashMap.put("opnconfig", new ColumnInfo(0, "opnconfig", "TEXT", null, false, 1));       
        // Both sets are empty because the CREATE statements declare nothing beyond columns and the
        // primary key.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("Server", hashMap, hashSet, hashSet2);
        TableInfo found = TableInfoReader.read("Server", supportDatabase);
        // Tables are checked in the order Server, Country, Package. The first mismatch returns at
        // once with the expected and found descriptions, so later tables go unchecked.
        if (!tableInfo.equals(found)) {
            return new O_2(false, "Server(com.dralalin.stagvpn.model.Server).\n Expected:\n" + tableInfo + "\n Found:\n" + found);
        }
        HashMap hashMap2 = new HashMap(3);
        hashMap2.put("id", new ColumnInfo(1, "id", "INTEGER", null, true, 1));
        hashMap2.put("country", new ColumnInfo(0, "country", "TEXT", null, false, 1));
        hashMap2.put("flag_url", new ColumnInfo(0, "flag_url", "TEXT", null, false, 1));
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("Country", hashMap2, hashSet3, hashSet4);
        TableInfo found2 = TableInfoReader.read("Country", supportDatabase);
        if (!tableInfo2.equals(found2)) {
            return new O_2(false, "Country(com.dralalin.stagvpn.model.Country).\n Expected:\n" + tableInfo2 + "\n Found:\n" + found2);
        }
        HashMap hashMap3 = new HashMap(10);
        hashMap3.put("id", new ColumnInfo(1, "id", "INTEGER", null, true, 1));
        hashMap3.put("package_id", new ColumnInfo(0, "package_id", "TEXT", null, false, 1));
        hashMap3.put("title", new ColumnInfo(0, "title", "TEXT", null, false, 1));
        hashMap3.put("price", new ColumnInfo(0, "price", "TEXT", null, false, 1));
        hashMap3.put("message_1", new ColumnInfo(0, "message_1", "TEXT", null, false, 1));
        hashMap3.put("message_2", new ColumnInfo(0, "message_2", "TEXT", null, false, 1));
        hashMap3.put("message_3", new ColumnInfo(0, "message_3", "TEXT", null, false, 1));
        hashMap3.put("message_3_color", new ColumnInfo(0, "message_3_color", "TEXT", null, false, 1));
        hashMap3.put("message_4", new ColumnInfo(0, "message_4", "TEXT", null, false, 1));
        hashMap3.put("device", new ColumnInfo(0, "device", "INTEGER", null, true, 1));
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(0);
        TableInfo tableInfo3 = new TableInfo("Package", hashMap3, hashSet5, hashSet6);
        TableInfo found3 = TableInfoReader.read("Package", supportDatabase);
        if (!tableInfo3.equals(found3)) {
            return new O_2(false, "Package(com.dralalin.stagvpn.model.Package).\n Expected:\n" + tableInfo3 + "\n Found:\n" + found3);
        }
        // Reached only when all three tables match.
        return new O_2(true, null);
    }
}
