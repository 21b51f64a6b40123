/*
 * Turns each game event into an InteractionTO holding the player name, the current timestamp, a
 * type label and a text. It sends that object to Discord first and then records the event through
 * the add service. The type labels are join, leave, death, message and advancement. Advancements
 * are only sent and never recorded. Reads are passed straight through to the get service.
 */
package de.mellazo.mcSync.logic.services.interaction;

import de.mellazo.mcSync.logic.model.Interaction;
import de.mellazo.mcSync.logic.services.general.TimestampService;
import de.mellazo.mcSync.rest.model.InteractionTO;
import de.mellazo.mcSync.rest.resource.SendToDiscord;

import java.sql.Timestamp;
import java.util.List;

import org.bukkit.entity.Player;

public class InteractionService {

    private final InteractionAddService interactionAddService = new InteractionAddService();
    private final InteractionGetService interactionGetService = new InteractionGetService();

    /**
     * Passes the timestamp and flag to the get service unchanged.
     */
    public List<Interaction> getInteractions(Timestamp timestamp, boolean read) {
        return interactionGetService.getInteractions(timestamp, read);
    }

    public List<Interaction> getInteractions(boolean read) {
        return interactionGetService.getInteractions(read);
    }

    public void addPlayerJoin(Player player) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "join", "joined the server");

        // Sending comes before storing, so if the send throws, the add call below is never
        // reached.
        sendInteraction(interactionTO);
        interactionAddService.addPlayerJoin(player);
    }

    public void addPlayerQuit(Player player) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "leave", "left the server");

        sendInteraction(interactionTO);
        interactionAddService.addPlayerQuit(player);
    }

    public void addPlayerDeath(Player player, String deathMessage) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "death", deathMessage);

        sendInteraction(interactionTO);
        // The death text stored here is the same string that was just sent.
        interactionAddService.addPlayerDeath(player, deathMessage);
    }

    public void addMessage(String message, Player player) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "message", message);

        sendInteraction(interactionTO);
        interactionAddService.addMessage(message, player);
    }

    /**
     * Unlike the other add methods, this one makes no add-service call, so advancements reach
     * Discord only.
     */
    public void addPlayerAdvancementDone(String advancementKey, Player player) {
        // Create a new interaction object
        InteractionTO interactionTO = new InteractionTO(player.getName(), TimestampService.get(), "advancement", advancementKey);

        sendInteraction(interactionTO);
    }

    /**
     * Every outgoing interaction goes through this one method.
     */
    private void sendInteraction(InteractionTO interactionTO) {
        // Send the interaction to discord
        SendToDiscord.sendToDiscord(interactionTO);
    }
}
