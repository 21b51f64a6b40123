/*
 * Records player events as new unread interaction rows. Each entry method fixes the interaction
 * type and message text and hands off to addInteraction. That method stamps the row with
 * TimestampService time and a random UUID, then saves it through the DAO. Save failures are logged
 * and not passed to the caller.
 */
package de.mellazo.mcSync.logic.services.interaction;

import de.mellazo.mcSync.McSync;
import de.mellazo.mcSync.backend.database.interaction.InteractionDAO;
import de.mellazo.mcSync.backend.model.InteractionDO;
import de.mellazo.mcSync.logic.services.general.TimestampService;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.UUID;

import org.bukkit.entity.Player;

class InteractionAddService {

    private final InteractionDAO interactionDAO;
    private final McSync plugin;

    /**
     * The DAO captures the connection here, so the database must already be connected when this
     * service is built.
     */
    InteractionAddService() {
        this.interactionDAO = new InteractionDAO();
        this.plugin = McSync.getPlugin(McSync.class);
    }

    void addMessage(String message, Player player) {
        addInteraction(message, player, "message");
    }

    void addPlayerJoin(Player player) {
        addInteraction("joined the server", player, "join");
    }

    void addPlayerQuit(Player player) {
        addInteraction("left the server", player, "quit");
    }

    /**
     * The death message is stored exactly as given; a null is accepted because the message column
     * is nullable.
     */
    void addPlayerDeath(Player player, String deathMessage) {
        addInteraction(deathMessage, player, "death");
    }

    private void addInteraction(String message, Player player, String interactionType) {
        try {
            Timestamp timestamp = TimestampService.get();
            InteractionDO interactionDO = new InteractionDO();
            interactionDO.setTimestamp(timestamp);
            interactionDO.setRead(false);
            // A fresh random UUID serves as the primary key, so repeated events by the same player
            // never collide.
            interactionDO.setUuid(UUID.randomUUID().toString());
            interactionDO.setUsername(player.getName());
            interactionDO.setMessage(message);
            interactionDO.setInteractionType(interactionType);

            interactionDAO.saveInteraction(interactionDO);
        } catch (SQLException e) {
            plugin.getLogger().severe("Failed to save interaction: " + e.getMessage());
        }
    }
}
