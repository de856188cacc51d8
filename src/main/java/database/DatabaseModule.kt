/*
 * Declares a database module built from a database name, which is a constructor parameter only and
 * not a property.
 */
package database

class DatabaseModule(databaseName: String)
