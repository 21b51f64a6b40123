/*
 * Immutable carrier of a message text and its creation time.
 */
package de.mellazo.mcSync.rest.model;

import java.time.LocalDateTime;

public record DiscordMessageTO(String message, LocalDateTime created) {
}
