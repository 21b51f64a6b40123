/*
 * Keeps one JDBC connection: connect stores what the subclass's openConnection returns,
 * getConnection hands it out and disconnect closes it, with each SQLException rethrown unchecked
 * with its message and cause.
 */
package de.mellazo.mcSync.backend.database;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A database reached over JDBC through one connection; the subclasses say how it is opened.
 */
public abstract class JdbcDatabase implements Database {

    private Connection connection;

    protected abstract Connection openConnection() throws SQLException;

    @Override
    public void disconnect() {
        try {
            // Before any connect the field is null, so disconnect then does nothing.
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public void connect() {
        try {
            connection = openConnection();
        } catch (SQLException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public Connection getConnection() {
        return connection;
    }
}
