package de.mellazo.mcSync.logic.services.interaction;

import de.mellazo.mcSync.logic.services.general.TimestampService;
import de.mellazo.mcSync.rest.model.InteractionTO;
import de.mellazo.mcSync.rest.resource.SendToDiscord;

import org.bukkit.entity.Player;

public class InteractionService {

    public void addPlayerJoin(Player player) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "join", "joined the server");

        sendInteraction(interactionTO);
    }

    public void addPlayerQuit(Player player) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "leave", "left the server");

        sendInteraction(interactionTO);
    }

    public void addPlayerDeath(Player player, String deathMessage) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "death", deathMessage);

        sendInteraction(interactionTO);
    }

    public void addMessage(String message, Player player) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "message", message);

        sendInteraction(interactionTO);
    }

    public void addPlayerAdvancementDone(String advancementKey, Player player) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "advancement", advancementKey);

        sendInteraction(interactionTO);
    }

    private void sendInteraction(InteractionTO interactionTO) {
        // Send the interaction to discord
        SendToDiscord.sendToDiscord(interactionTO);
    }
}
