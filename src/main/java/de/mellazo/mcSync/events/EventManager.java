/*
 * Listens for player join, quit, death, chat and advancement events and hands each one to a single
 * InteractionService. Adventure components are first turned into plain strings. Join, quit and
 * death are also written to the plugin log, while chat and advancements are not logged. The logger
 * field reads McSync's static instance when the listener is built, so it must only be built after
 * onEnable has set that instance.
 */
package de.mellazo.mcSync.events;

import de.mellazo.mcSync.McSync;
import de.mellazo.mcSync.logic.services.interaction.InteractionService;

import io.papermc.paper.advancement.AdvancementDisplay;
import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Objects;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TranslatableComponent;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventManager implements Listener {

    private final Logger logger = McSync.mcSyncInstance.getLogger();
    private final InteractionService interactionService = new InteractionService();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        interactionService.addPlayerJoin(event.getPlayer());
        logger.info("Player " + event.getPlayer().getName() + " joined the game!");
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        interactionService.addPlayerQuit(event.getPlayer());
        logger.info("Player " + event.getPlayer().getName() + " left the game!");
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        // A null death message becomes an empty component, so the service receives an empty string
        // instead of null.
        interactionService.addPlayerDeath(event.getPlayer(), PlainTextComponentSerializer.plainText().serialize(Objects.requireNonNullElse(event.deathMessage(), Component.empty())));
        logger.info("Player " + event.getEntity().getName() + " died!");
    }

    @EventHandler
    public void onChat(AsyncChatEvent event) {
        // AsyncChatEvent can fire off the main thread, so this forwarding and everything after it
        // may run on a different thread from the other handlers.
        interactionService.addMessage(PlainTextComponentSerializer.plainText().serialize(event.message()), event.getPlayer());
    }

    @EventHandler
    public void onPlayerAdvancementDone(PlayerAdvancementDoneEvent event) {
        AdvancementDisplay display = event.getAdvancement().getDisplay();
        // Advancements with no display are skipped entirely.
        if (display != null) {
            Component title = display.title();
            // Only translatable titles are forwarded; a title built from literal text is silently
            // dropped.
            if (title instanceof TranslatableComponent translatableTitle) {
                // The translation key is sent, not the rendered advancement name a player would
                // see.
                String advancementName = translatableTitle.key();
                interactionService.addPlayerAdvancementDone(advancementName, event.getPlayer());
            }
        }
    }
}
