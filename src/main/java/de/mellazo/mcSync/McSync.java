/*
 * Runs the plugin's lifecycle. On enable it stores the static instance, writes the default config,
 * opens the database manager, registers the event listener, runs the update check, starts the REST
 * server and schedules a repeating task. On disable it cancels that task, stops the server and
 * shuts the database down. The instance must be set first, because the listener's fields and the
 * update check read it while they are built.
 */
package de.mellazo.mcSync;

import de.mellazo.mcSync.backend.database.Database;
import de.mellazo.mcSync.backend.database.DatabaseManager;
import de.mellazo.mcSync.events.EventManager;
import de.mellazo.mcSync.rest.resource.CheckUpdate;
import de.mellazo.mcSync.rest.resource.GetFromDiscord;
import de.mellazo.mcSync.rest.resource.InteractionResource;
import de.mellazo.mcSync.rest.resource.restServer.RestServer;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class McSync extends JavaPlugin {

    /**
     * Null until onEnable assigns it, so anything that reads it earlier gets null.
     */
    public static McSync mcSyncInstance;

    private static DatabaseManager databaseManager;

    /**
     * Scheduler id kept so onDisable can cancel exactly this task.
     */
    private int taskId;
    private RestServer restServer;

    /**
     * Throws a NullPointerException if called before onEnable has created the manager.
     */
    public static Database getDatabase() {
        return databaseManager.getDatabase();
    }

    @Override
    public void onEnable() {
        // Set the instance
        mcSyncInstance = this;

        // Save the default config if it doesn't exist
        saveDefaultConfig();
        // Created after the default config is saved, so the config holds its default values before
        // anything reads it.
        databaseManager = new DatabaseManager(this);

        // Register events
        getServer().getPluginManager().registerEvents(new EventManager(), this);

        // Check for updates
        if (CheckUpdate.newVersion()) {
            // The check makes a blocking HTTP call, so startup waits for it; failures there come
            // back as false and land here.
            getLogger().warning("A new version of McSync is available!");
        } else {
            getLogger().info("McSync is up to date!");
        }

        // Start the REST API for the Discord bot
        restServer = new RestServer(getConfig().getInt("rest.port"), getConfig().getString("rest.token"), getLogger());
        // Only the interaction resource is registered with the server.
        restServer.start(List.of(new InteractionResource()));

        // Plugin startup logic
        getLogger().info("McSync is online!");

        startRepeatingTask();
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        getLogger().info("McSync is offline!");

        // Stop the repeating task
        Bukkit.getScheduler().cancelTask(taskId);
        restServer.stopServer();
        databaseManager.shutdownDatabase();
    }

    private void startRepeatingTask() {
        // Starts with no delay and repeats every 100 ticks on the main thread, which is five
        // seconds at 20 ticks per second.
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, GetFromDiscord::sendMessagesFromDiscord, 0L, 100L);
    }
}
