/*
 * Defines the SQLite schema behind a local cache. A meta table holds a serial string with JSON
 * text, and a main table holds binary blobs tagged with a mesh string and a row timestamp. Any
 * change of version, up or down, drops both tables and recreates them, so stored rows are
 * discarded rather than migrated.
 */
package com.sysazo.components.map3.options.access.loader.online.roadwidth.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns

internal class NTRoadWidthDatabase(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DB_VERSION) {

    interface Tables {
        companion object {
            const val MAIN = "main"
            const val META = "meta"
        }
    }

    object Meta : BaseColumns {
        const val SERIAL = "serial"
        const val META_JSON = "meta_json"
    }

    object Main : BaseColumns {
        const val MESH = "mesh"
        const val TIMESTAMP = "timestamp"
        const val DATA = "data"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE " + Tables.META + " (" +
                    BaseColumns._ID + " INTEGER PRIMARY KEY," +
                    Meta.SERIAL + " TEXT NOT NULL," +
                    Meta.META_JSON + " TEXT" +
                    ")"
        )
        // TIMESTAMP defaults to CURRENT_TIMESTAMP, so inserts that omit it record the insertion
        // time; mesh has no UNIQUE constraint, so several rows may share one mesh.
        db.execSQL(
            "CREATE TABLE " + Tables.MAIN + " (" +
                    BaseColumns._ID + " INTEGER PRIMARY KEY," +
                    Main.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL," +
                    Main.MESH + " TEXT," +
                    Main.DATA + " BLOB" +
                    ")"
        )
    }

    /**
     * No migration: every upgrade throws away all cached rows and rebuilds the empty schema.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META)
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN)
        onCreate(db)
    }

    /**
     * Overridden because SQLiteOpenHelper's default onDowngrade throws; here a downgrade wipes and
     * rebuilds just like an upgrade.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META)
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN)
        onCreate(db)
    }

    companion object {
        private const val DATABASE_NAME = "road_width.db"
        /**
         * Changing this value makes the helper call onUpgrade or onDowngrade on the next open,
         * which empties both tables.
         */
        private const val DB_VERSION = 1
    }
}
