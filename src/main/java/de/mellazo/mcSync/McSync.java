package de.mellazo.mcSync;

import de.mellazo.mcSync.events.EventManager;
import de.mellazo.mcSync.rest.resource.CheckUpdate;
import de.mellazo.mcSync.rest.resource.GetFromDiscord;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class McSync extends JavaPlugin {

    public static McSync mcSyncInstance;

    private int taskId;

    @Override
    public void onEnable() {
        // Set the instance
        mcSyncInstance = this;

        // Save the default config if it doesn't exist
        saveDefaultConfig();

        // Register events
        getServer().getPluginManager().registerEvents(new EventManager(), this);

        // Check for updates
        if (CheckUpdate.newVersion()) {
            getLogger().warning("A new version of McSync is available!");
        } else {
            getLogger().info("McSync is up to date!");
        }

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
    }

    private void startRepeatingTask() {
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, GetFromDiscord::sendMessagesFromDiscord, 0L, 100L);
    }
}
