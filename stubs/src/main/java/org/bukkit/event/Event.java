// Stand-in of the Paper API (not Paper itself): only what McSync and the host example call.
package org.bukkit.event;

public abstract class Event {
}
