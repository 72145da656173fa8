/*
 * Provides one process-wide Room database exposing the Server, Country and Package DAOs. It is
 * built lazily on the first getInstance call and returned unchanged after that. Its file name is
 * derived from the app-name string resource. A shared single-thread executor and main-thread
 * handler are created on first request for callers that need them.
 */
package com.dralalin.stagvpn.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import text.NamePatterns;

import com.dralalin.stagvpn.R;
import com.dralalin.stagvpn.database.dao.CountryDao;
import com.dralalin.stagvpn.database.dao.PackageDao;
import com.dralalin.stagvpn.database.dao.ServerDao;

import java.text.Normalizer;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class MyDatabase extends RoomDatabase {

    public abstract ServerDao serverDao();
    public abstract CountryDao countryDao();
    public abstract PackageDao packageDao();

    private static MyDatabase instance;
    private static Handler handler;
    private static Executor executor;

    /**
     * Synchronized so that two concurrent first calls cannot build two databases. Only the
     * application context reaches the builder, so the singleton does not keep a passed Activity.
     */
    public static synchronized MyDatabase getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            // Database file name is derived from the app name: lowercase, without combining marks.
            String dbName = NamePatterns.WHITESPACE.matcher(context.getString(R.string.app_name))
                    .replaceAll("_");
            dbName = Normalizer.normalize(dbName, Normalizer.Form.NFD);
            dbName = NamePatterns.UNSAFE.matcher(dbName).replaceAll("");
            dbName = dbName.toLowerCase(Locale.ENGLISH);
            RoomDatabase.Builder<MyDatabase> builder = Room
                    .databaseBuilder(appContext, MyDatabase.class, dbName + "_db");
            // Without this, Room throws when a query runs on the main thread, and every DAO call
            // here blocks the thread that makes it.
            builder.allowMainThreadQueries();
            instance = builder.build();
        }
        return instance;
    }

    /**
     * The executor lives in a static field, so every caller shares it, and its single thread runs
     * submitted tasks one at a time in submission order.
     */
    public Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * The handler is bound to the main looper, so runnables posted to it run on the UI thread
     * whichever thread posts them.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
