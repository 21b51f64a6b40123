// Stand-in of the Paper API (not Paper itself): only what McSync and the host example call.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();

    Logger getLogger();
}
