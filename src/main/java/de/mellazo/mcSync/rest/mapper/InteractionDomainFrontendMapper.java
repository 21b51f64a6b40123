/*
 * Converts a domain Interaction into the InteractionTO sent by the REST layer, copying username,
 * timestamp, interaction type and message in the order the constructor takes them; it is used as a
 * stream map function.
 */
package de.mellazo.mcSync.rest.mapper;

import de.mellazo.mcSync.logic.model.Interaction;
import de.mellazo.mcSync.rest.model.InteractionTO;

import java.util.function.Function;

public class InteractionDomainFrontendMapper implements Function<Interaction, InteractionTO> {
    @Override
    public InteractionTO apply(Interaction interaction) {
        return new InteractionTO(
                interaction.username(),
                interaction.timestamp(),
                interaction.interactionType(),
                interaction.message()
        );
    }
}
