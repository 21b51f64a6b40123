// Stand-in of the Paper API (not Paper itself): only what McSync and the host example call.
package io.papermc.paper.advancement;

import net.kyori.adventure.text.Component;

public interface AdvancementDisplay {
    Component title();
}
