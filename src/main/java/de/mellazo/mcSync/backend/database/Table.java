package de.mellazo.mcSync.backend.database;

import java.sql.Statement;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Creates the schema at startup. The same DDL goes to whichever backend is configured, so it must
 * stay valid for both SQLite and MySQL.
 */
public class Table {

    private final Database database;
    private final JavaPlugin plugin;

    public Table(Database database, JavaPlugin plugin) {
        this.database = database;
        this.plugin = plugin;
    }

    /**
     * Creates the default Tables if they do not exist.
     * It Creates the following Tables:
     * - Interactions Table
     * Interactions Table contains:
     * - uuid: The unique identifier for the interaction
     * - username: The username of the Entity who initiated the interaction
     * - timestamp: The time when the interaction occurred
     * - interactionType: The type of interaction (e.g., "message", "join", "quit", "death")
     * - message: The message associated with the interaction, if applicable
     * - read: Whether the interaction has already been read
     */
    public void createDefaultTables() {
        if (database == null) {
            plugin.getLogger().severe("Database is not initialized. Cannot create default tables.");
            return;
        }

        // `read` is quoted because READ is a reserved word in MySQL. uuid fits the 36-character
        // UUID string form. IF NOT EXISTS makes repeated startups harmless and leaves an existing
        // schema unchanged.
        String createTableQuery = """
                CREATE TABLE IF NOT EXISTS interactions (
                                                uuid VARCHAR(36) PRIMARY KEY NOT NULL,
                                                username VARCHAR(19) NOT NULL,
                                                timestamp TIMESTAMP NOT NULL,
                                                interactionType VARCHAR(32) NOT NULL,
                                                message VARCHAR(256),
                                                `read` tinyint(1) NOT NULL DEFAULT 0);
                """;

        // Failure is only logged. The plugin keeps running, and later DAO calls will fail if the
        // table is absent.
        try (Statement statement = database.getConnection().createStatement()) {
            statement.executeUpdate(createTableQuery);
            plugin.getLogger().info("Default table 'interactions' created successfully.");
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to create default table 'interactions': " + e.getMessage());
        }
    }
}
