/*
 * Immutable domain view of one interaction, without its uuid.
 */
package de.mellazo.mcSync.logic.model;

import java.sql.Timestamp;

public record Interaction(String username, Timestamp timestamp, String interactionType, String message, boolean read) {

}
