/*
 * Chooses SQLite or MySQL from the plugin config, connects, creates the interactions table and
 * then keeps the connection busy with a periodic query. The constructor runs all of this, so a
 * manager is ready to use once it is built, and shutdownDatabase undoes it by stopping the
 * scheduler before disconnecting. Connection failures are logged and not thrown, so getDatabase
 * can return a backend whose connection never opened. Table then logs its own failure, and the
 * keep-alive task skips its query while the connection is null or closed.
 */
package de.mellazo.mcSync.backend.database;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class DatabaseManager {
    private static final String DATABASE_DB = "database.db";
    private final FileConfiguration config;
    private final JavaPlugin plugin;
    private Database database;
    private ScheduledExecutorService scheduler;

    /**
     * The config is read once here, so later config reloads do not change which backend this
     * manager uses.
     */
    public DatabaseManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
        initializeDatabase(); // Initialize the database when the plugin starts
    }

    /**
     * Initializes the database based on the configuration.
     * This method should be called when the plugin starts.
     */
    public void initializeDatabase() {
        // Bukkit's getBoolean returns false for a missing key, so a config without this entry
        // selects MySQL.
        boolean useLocalDatabase = config.getBoolean("database.useLocalDatabase");
        if (useLocalDatabase) {
            initializeSQLite();
        } else {
            initializeMySQL();
        }

        // This must come after the initialize call, because that call is what sets the database
        // field handed to Table.
        Table table = new Table(database, plugin);
        table.createDefaultTables(); // Create default tables if needed

        // Started even when connecting failed; the null and closed checks inside the task cover
        // that case.
        startKeepAliveTask();
    }

    /**
     * Disconnects from the database.
     */
    public void shutdownDatabase() {
        if (scheduler != null) {
            // shutdown() stops further runs but does not wait for a query already running.
            scheduler.shutdown();
        }
        if (database != null) {
            try {
                database.disconnect();
                plugin.getLogger().info("Database disconnected successfully.");
            } catch (Exception e) {
                plugin.getLogger().severe("Failed to disconnect database: " + e.getMessage());
            }
        }
    }

    public Database getDatabase() {
        return database;
    }

    private void startKeepAliveTask() {
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // The initial delay of 0 runs the first ping at once. Catching every exception inside
        // matters, because scheduleAtFixedRate suppresses all later runs once a run throws.
        scheduler.scheduleAtFixedRate(() -> {
            try {
                if (database != null && database.getConnection() != null && !database.getConnection().isClosed()) {
                    // Führe eine einfache Abfrage aus, um die Verbindung aktiv zu halten
                    database.getConnection().createStatement().executeQuery("SELECT 1");
                }
            } catch (Exception e) {
                plugin.getLogger().severe("Fehler beim Ausführen der Keep-Alive-Abfrage: " + e.getMessage());
            }
        }, 0, 90, TimeUnit.SECONDS); // Keep-Alive-Abfrage alle 90 Sekunden
    }

    private void initializeSQLite() {
        // The full file path and the bare directory path share the same data-folder/database
        // prefix. The directory is created first so SQLite has a folder for database.db.
        String sqlitePath = plugin.getDataFolder().getAbsolutePath()
                + File.separator + "database"
                + File.separator + DATABASE_DB;

        String path = plugin.getDataFolder().getAbsolutePath()
                + File.separator + "database"
                + File.separator;

        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs(); // create folder if it doesn't exist
        }

        database = new SQLiteDatabase(sqlitePath);

        plugin.getLogger().info("Using SQLite database at: " + sqlitePath);

        try {
            database.connect();
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to connect to SQLite database: " + e.getMessage());
        }
    }

    private void initializeMySQL() {
        // Bukkit's getString returns null for missing keys, and those nulls are passed unchanged
        // to MySQLDatabase.
        String url = config.getString("database.url");
        String username = config.getString("database.username");
        String password = config.getString("database.password");

        String databaseName = config.getString("database.databaseName");
        database = new MySQLDatabase(url, username, password, databaseName);

        plugin.getLogger().info("Using MySQL database: " + databaseName);

        try {
            database.connect();
            // A null or closed connection after connect() is logged as severe rather than thrown.
            if (database.getConnection() != null && !database.getConnection().isClosed()) {
                    plugin.getLogger().info("Successfully connected to MySQL database.");
            }
            else {
                plugin.getLogger().severe("MySQL connection appears to be closed.");
            }
        } catch (Exception e) {
            plugin.getLogger().severe("Failed to connect to MySQL database: " + e.getMessage());
        }
    }
}
