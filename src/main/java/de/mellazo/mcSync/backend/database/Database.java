package de.mellazo.mcSync.backend.database;

import java.sql.Connection;

/**
 * Shared by the SQLite and MySQL backends. DatabaseManager picks one from the config and calls
 * connect() before any table or DAO use.
 */
public interface Database {

    /**
     * Disconnects from the database.
     */
    void disconnect();

    /**
     * Connects to the database.
     * This method should be called before performing any database operations
     */
    void connect();

    /**
     * Returns the current database connection.
     *
     * @return The database connection.
     */
    Connection getConnection();
}
