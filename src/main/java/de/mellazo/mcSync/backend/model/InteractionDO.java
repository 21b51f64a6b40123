/*
 * Carries one interaction as plain mutable data: a uuid and username, a timestamp, an interaction
 * type, a message and a read flag, each with a getter and setter that store and return the value
 * unchanged.
 */
package de.mellazo.mcSync.backend.model;

import java.sql.Timestamp;

public class InteractionDO {

    private String uuid;
    private String username;
    /**
     * java.sql.Timestamp, the type JDBC maps to SQL TIMESTAMP columns.
     */
    private Timestamp timestamp;
    private String interactionType;
    private String message;
    /**
     * False on a new object until setRead(true) is called.
     */
    private boolean read;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public String getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(String interactionType) {
        this.interactionType = interactionType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
