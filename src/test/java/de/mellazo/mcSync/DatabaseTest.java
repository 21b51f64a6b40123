/*
 * Checks that events played on the Paper host land in the interactions table of SQLite or MariaDB,
 * that only rows older than the limit are purged, and that an unreachable database is logged. Each
 * test runs a TestServer on a fresh temporary folder; the SQLite test reads the database file
 * after closing the server, while the MariaDB test reads through its own connection beside the
 * running plugin.
 */
package de.mellazo.mcSync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mellazo.mcSync.logic.services.general.TimestampService;
import de.mellazo.mcSync.logic.services.interaction.InteractionRemoveService;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseTest {

    /** The MariaDB that .ci/run starts, with the database and user it creates. */
    static final String MARIADB = "database:\n  useLocalDatabase: false\n  url: localhost:3306\n"
            + "  username: mcsync\n  password: mcsync\n  databaseName: mcsync\n";

    /** The saved rows, sorted. */
    private static List<String> rows(Connection connection) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (ResultSet resultSet = connection.createStatement().executeQuery(
                "SELECT username, interactionType, message, `read` FROM interactions")) {
            while (resultSet.next()) {
                // Each row becomes username, type, message and read flag joined by spaces, so
                // Bea's empty death message yields two spaces in a row.
                rows.add(resultSet.getString(1) + " " + resultSet.getString(2) + " " + resultSet.getString(3) + " " + resultSet.getBoolean(4));
            }
        }
        // Sorting makes the comparison independent of the order in which rows were inserted or
        // returned.
        return rows.stream().sorted().toList();
    }

    private static void playEvents(TestServer server) {
        server.host.command("join Alex");
        server.host.command("chat Alex hello");
        server.host.command("death Alex Alex fell");
        server.host.command("quit Alex");
        // With no text the host passes a null death message, yet the expected rows still hold a
        // death row for Bea with an empty message.
        server.host.command("death Bea"); // death messages off
    }

    private static final List<String> SAVED = List.of("Alex death Alex fell false", "Alex join joined the server false",
            "Alex message hello false", "Alex quit left the server false", "Bea death  false");

    @Test
    void savesGameEventsInSQLite(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder)) {
            playEvents(server);
        }
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + dataFolder.resolve("database/database.db"))) {
            assertEquals(SAVED, rows(connection));
        }
    }

    @Test
    void savesGameEventsInMariaDB(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder, MARIADB, "1.2");
             Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/mcsync", "mcsync", "mcsync")) {
            assertTrue(server.log.contains("INFO Successfully connected to MySQL database."), server.log::toString);
            // The MariaDB database outlives a test run, so rows from earlier runs are cleared
            // before playing; the log check above first shows the plugin is connected.
            connection.createStatement().executeUpdate("DELETE FROM interactions");
            playEvents(server);
            assertEquals(SAVED, rows(connection));
        }
    }

    @Test
    void removesOnlyOldInteractions(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder)) {
            server.host.command("join Alex");
            try (PreparedStatement statement = McSync.getDatabase().getConnection().prepareStatement(
                    "INSERT INTO interactions (uuid, username, timestamp, interactionType, message) VALUES ('old', 'Bea', ?, 'join', 'joined the server')")) {
                // Eight days before the current time is older than the seven-day limit passed
                // below, so this row must go while Alex's fresh join stays.
                statement.setTimestamp(1, Timestamp.valueOf(TimestampService.get().toLocalDateTime().minusDays(8)));
                statement.executeUpdate();
            }

            new InteractionRemoveService().removeOldInteractions(7);

            assertEquals(List.of("Alex join joined the server false"), rows(McSync.getDatabase().getConnection()));
        }
    }

    @Test
    void logsAnUnreachableDatabase(@TempDir Path dataFolder) throws Exception {
        // Port 1 replaces 3306 so the connection attempt fails and the plugin must log it as
        // SEVERE.
        try (TestServer server = new TestServer(dataFolder, MARIADB.replace("3306", "1"), "1.2")) {
            assertTrue(server.log.stream().anyMatch(line -> line.startsWith("SEVERE Failed to connect to MySQL database: ")), server.log::toString);
        }
    }
}
