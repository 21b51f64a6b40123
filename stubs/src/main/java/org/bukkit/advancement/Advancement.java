// Stand-in of the Paper API (not Paper itself): only what McSync and the host example call.
package org.bukkit.advancement;

import io.papermc.paper.advancement.AdvancementDisplay;

public interface Advancement {
    AdvancementDisplay getDisplay();
}
