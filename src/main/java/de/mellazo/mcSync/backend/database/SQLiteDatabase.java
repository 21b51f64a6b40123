/*
 * Opens its JDBC connection from a jdbc:sqlite: URL followed by the path given to the constructor.
 */
package de.mellazo.mcSync.backend.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class SQLiteDatabase extends JdbcDatabase {

    private final String path;

    public SQLiteDatabase(String path) {
        this.path = path;
    }

    @Override
    protected Connection openConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:sqlite:" + path);
    }
}
