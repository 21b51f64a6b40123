// Stand-in of the Paper API (not Paper itself): only what McSync and the host example call.
package org.bukkit.event.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * It extends Event directly, unlike Bukkit, where it extends EntityDeathEvent.
 */
public class PlayerDeathEvent extends Event {
    private final Player player;
    private final Component deathMessage;

    public PlayerDeathEvent(Player player, Component deathMessage) {
        this.player = player;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() {
        return player;
    }

    public Player getPlayer() {
        return player;
    }

    public Component deathMessage() {
        return deathMessage;
    }
}
