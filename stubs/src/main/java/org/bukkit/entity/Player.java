// Stand-in of the Paper API (not Paper itself): only what McSync and the host example call.
package org.bukkit.entity;

/**
 * This is a class here, unlike Bukkit, where Player is an interface.
 */
public class Player {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Shows the message on the console as this player's screen. */
    public void sendMessage(String message) {
        System.out.println("[" + name + "'s screen] " + message);
    }
}
