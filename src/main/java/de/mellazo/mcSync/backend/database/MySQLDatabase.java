/*
 * Supplies JdbcDatabase with MySQL connections through openConnection, keeping the host,
 * credentials and database name given at construction and passing the credentials to DriverManager
 * apart from the URL.
 */
package de.mellazo.mcSync.backend.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class MySQLDatabase extends JdbcDatabase {

    private final String url;
    private final String username;
    private final String password;
    private final String databaseName;

    public MySQLDatabase(String url, String username, String password, String databaseName) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.databaseName = databaseName;
    }

    @Override
    protected Connection openConnection() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://" + url + "/" + databaseName, username, password);
    }
}
