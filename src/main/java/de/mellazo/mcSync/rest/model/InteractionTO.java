/*
 * Immutable record of one game event: player, time, type, text.
 */
package de.mellazo.mcSync.rest.model;

import java.sql.Timestamp;

public record InteractionTO(
        String username,
        Timestamp timestamp,
        String interactionType,
        String message
) {
}
