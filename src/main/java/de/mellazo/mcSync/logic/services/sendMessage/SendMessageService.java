package de.mellazo.mcSync.logic.services.sendMessage;

import de.mellazo.mcSync.McSync;
import de.mellazo.mcSync.rest.model.DiscordMessageTO;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SendMessageService {

    private final Plugin plugin = McSync.mcSyncInstance;

    /**
     * Broadcasts only the message text to players online at call time; created is ignored, and
     * with nobody online nothing happens.
     */
    public void sendMessage(DiscordMessageTO discordMessageTO) {
        String message = discordMessageTO.message();

        // Send the message to every player on the server
        plugin.getServer().getOnlinePlayers().forEach(player -> sendMessage(player, message));
    }

    private void sendMessage(Player player, String message) {
        // Send the message to the player
        player.sendMessage(message);
    }
}
