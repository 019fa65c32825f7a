/*
 * Wraps the road-width database in synchronized read, write and delete calls. It keeps mesh-keyed
 * blobs in the main table and a single serial/JSON record in the meta table. Every public method
 * swallows exceptions, so a failure shows up only as a null result or a silent no-op. Reading a
 * mesh refreshes its timestamp. Inserting first evicts the 200 oldest rows once 1000 or more
 * exist, which bounds the cache and favours recently read meshes.
 */
package com.sysazo.components.map3.options.access.loader.online.roadwidth.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils

internal class NTRoadWidthProvider(context: Context) {

    private val openHelper = NTRoadWidthDatabase(context)

    @Synchronized
    fun destroy() {
        try {
            openHelper.writableDatabase.close()
        } catch (ignored: Exception) {
        }
    }

    @Synchronized
    fun deleteAllMainData() {
        try {
            openHelper.writableDatabase.delete(NTRoadWidthDatabase.Tables.MAIN, null, null)
        } catch (ignored: Exception) {
        }
    }

    @Synchronized
    fun deleteAllMetaData() {
        try {
            openHelper.writableDatabase.delete(NTRoadWidthDatabase.Tables.META, null, null)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Removes every row with this mesh, including duplicates left by repeated inserts.
     */
    @Synchronized
    fun deleteMainDataDatabase(meshName: String) {
        try {
            openHelper.writableDatabase.delete(
                NTRoadWidthDatabase.Tables.MAIN,
                NTRoadWidthDatabase.Main.MESH + " = ?", arrayOf(meshName)
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * メタデータ格納DBクリア処理
     */
    @Synchronized
    fun deleteMetaDataDatabase() {
        // Calls another @Synchronized method on the same object; the monitor is reentrant, so this
        // nested lock does not block.
        deleteAllMetaData()
    }

    @Synchronized
    fun findMainData(mesh: String): ByteArray? {
        var cursor: Cursor? = null
        var data: ByteArray? = null
        try {
            // Only the first matching row's DATA is returned when the mesh appears more than once.
            val sql = "SELECT * FROM " + NTRoadWidthDatabase.Tables.MAIN + " WHERE (" + NTRoadWidthDatabase.Main.MESH + "=?)"
            cursor = openHelper.readableDatabase.rawQuery(sql, arrayOf(mesh))
            val index = cursor.getColumnIndex(NTRoadWidthDatabase.Main.DATA)
            if (cursor.moveToNext()) {
                data = cursor.getBlob(index)
            }

            // Runs even when no row matched, where the UPDATE simply affects nothing; touching the
            // timestamp keeps frequently read meshes out of the oldest-first eviction.
            updateTimeStamp(mesh)
        } catch (ignored: Exception) {
        } finally {
            cursor?.close()
        }
        // Null when the mesh is absent or any step threw.
        return data
    }

    @Synchronized
    fun findMetaData(): String? {
        var cursor: Cursor? = null
        var result: String? = null
        try {
            cursor = openHelper.readableDatabase.rawQuery(
                "SELECT * FROM " + NTRoadWidthDatabase.Tables.META,
                null
            )
            val index = cursor.getColumnIndex(NTRoadWidthDatabase.Meta.META_JSON)
            // Only the first row is read; insertMetaData clears the table before each insert, so
            // normally at most one row exists.
            if (cursor.moveToNext()) {
                result = cursor.getString(index)
            }
        } catch (ignored: Exception) {
        } finally {
            cursor?.close()
        }
        return result
    }

    @Synchronized
    fun insertMainData(mesh: String, data: ByteArray) {
        try {
            // Shares the try with the insert, so if counting or evicting throws, the insert is
            // skipped. Example: with 1000 rows, the 200 oldest are deleted and this insert brings
            // the count to 801.
            checkMainTableRecordSize()

            val db = openHelper.writableDatabase
            val values = ContentValues().apply {
                put(NTRoadWidthDatabase.Main.MESH, mesh)
                put(NTRoadWidthDatabase.Main.DATA, data)
            }
            db.insert(NTRoadWidthDatabase.Tables.MAIN, null, values)
        } catch (ignored: Exception) {
        }
    }

    @Synchronized
    fun insertMetaData(serial: String, metaJson: String) {
        try {
            // Clearing first keeps a single meta row; if the insert below then fails, the table is
            // left empty.
            deleteMetaDataDatabase()

            val db = openHelper.writableDatabase
            val values = ContentValues().apply {
                put(NTRoadWidthDatabase.Meta.SERIAL, serial)
                put(NTRoadWidthDatabase.Meta.META_JSON, metaJson)
            }
            db.insert(NTRoadWidthDatabase.Tables.META, null, values)
        } catch (ignored: Exception) {
        }
    }

    /**
     * 本体データの格納上限を超えていた場合に、データ削除処理を実行
     */
    private fun checkMainTableRecordSize() {
        // Not wrapped in a try, so a failure propagates to the caller's catch in insertMainData.
        val numberOfEntries = DatabaseUtils.queryNumEntries(
            openHelper.readableDatabase,
            NTRoadWidthDatabase.Tables.MAIN
        )
        // Uses >=, so eviction triggers as soon as the count reaches 1000, before the row that
        // would make 1001.
        if (numberOfEntries >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(200)
        }
    }

    /**
     * メインデータ格納DBから古い順に指定件数を削除する処理
     */
    private fun deleteMainData(limit: Int) {
        try {
            val db = openHelper.writableDatabase
            // The subquery orders by timestamp ascending, so the oldest-written or
            // least-recently-read rows go first; CURRENT_TIMESTAMP has one-second resolution, so
            // the order among rows with equal stamps is not fixed.
            db.delete(
                NTRoadWidthDatabase.Tables.MAIN,
                "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);",
                arrayOf("$limit")
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * データ更新日時更新処理
     */
    private fun updateTimeStamp(mesh: String) {
        try {
            val sql =
                "UPDATE " + NTRoadWidthDatabase.Tables.MAIN + " SET " + NTRoadWidthDatabase.Main.TIMESTAMP + "=CURRENT_TIMESTAMP WHERE " + NTRoadWidthDatabase.Main.MESH + "=?"
            val db = openHelper.writableDatabase
            // The mesh is passed as a bind argument rather than concatenated into the SQL.
            db.execSQL(sql, arrayOf<Any>(mesh))
        } catch (ignored: Exception) {
        }
    }

    companion object {
        private const val MAIN_TABLE_RECORD_MAX = 1000
    }
}
