package database

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Implementers override onCreate only when a new database needs setup.
 */
interface DatabaseCallback {
    // Does nothing by default.
    fun onCreate(db: SupportSQLiteDatabase) {}
}
