/*
 * Turns a backend InteractionDO into the domain Interaction record by copying username, timestamp,
 * type, message and read flag. The uuid is dropped, and as a Function it can be passed directly to
 * Stream.map.
 */
package de.mellazo.mcSync.logic.mapper;

import de.mellazo.mcSync.backend.model.InteractionDO;
import de.mellazo.mcSync.logic.model.Interaction;

import java.util.function.Function;

public class InteractionBackendDomainMapper implements Function<InteractionDO, Interaction> {

    @Override
    public Interaction apply(InteractionDO interactionDO) {
        return new Interaction(
                interactionDO.getUsername(),
                interactionDO.getTimestamp(),
                interactionDO.getInteractionType(),
                interactionDO.getMessage(),
                interactionDO.isRead()
        );
    }
}
