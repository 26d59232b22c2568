/*
 * File names for the SQLite database and its WAL and shared-memory companions.
 */
package com.s.poetry;

public class DatabaseDef {
    public static final String DB_NAME = "poetry.db";

    public static final String DB_WAL = "poetry.db-wal";

    public static final String DB_SHM = "poetry.db-shm";
}
