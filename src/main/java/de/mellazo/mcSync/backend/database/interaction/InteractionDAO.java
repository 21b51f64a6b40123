/*
 * Reads, inserts, updates and deletes rows of the interactions table through one Connection taken
 * from McSync.getDatabase() when the DAO is built. Both read methods fill an InteractionDO list
 * through the shared createInteractionsDOList. Read methods turn SQLException into
 * RuntimeException, while write methods rethrow a new SQLException carrying only the original
 * message. Each statement is closed by try-with-resources, but no method closes the shared
 * connection.
 */
package de.mellazo.mcSync.backend.database.interaction;

import de.mellazo.mcSync.McSync;
import de.mellazo.mcSync.backend.model.InteractionDO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class InteractionDAO {

    private final Connection connection;
    private final Logger logger;

    /**
     * The Connection reference is captured once, so the database must already be connected. A
     * connection replaced later is not seen by this instance.
     */
    public InteractionDAO() {
        this.connection = McSync.getDatabase().getConnection();
        this.logger = McSync.mcSyncInstance.getLogger();
    }

    public List<InteractionDO> getInteractions(boolean includeRead) {
        List<InteractionDO> interactions = new ArrayList<>();
        String query = """
                SELECT uuid, username, timestamp, interactionType, message, `read`
                FROM interactions
                """;

        // With includeRead false, only rows whose tinyint read flag is 0 come back; with true,
        // every row does. There is no ORDER BY, so row order is left to the database.
        if (!includeRead) {
            query = query + " WHERE `read` = 0";
        }

        try (PreparedStatement statement = connection.prepareStatement(query)) {
            createInteractionsDOList(interactions, statement);
        } catch (SQLException e) {
            throw new RuntimeException("Failed to retrieve interactions: " + e.getMessage());
        }

        return interactions;
    }

    /**
     * Columns are read by name, and getBoolean maps tinyint 0/1 to false/true. The caller's list
     * is appended to, and an empty result leaves it unchanged.
     */
    private void createInteractionsDOList(List<InteractionDO> interactions, PreparedStatement statement) throws SQLException {
        try (ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                InteractionDO interaction = new InteractionDO();
                interaction.setUuid(resultSet.getString("uuid"));
                interaction.setUsername(resultSet.getString("username"));
                interaction.setTimestamp(resultSet.getTimestamp("timestamp"));
                interaction.setInteractionType(resultSet.getString("interactionType"));
                interaction.setMessage(resultSet.getString("message"));
                interaction.setRead(resultSet.getBoolean("read"));
                interactions.add(interaction);
            }
        }
    }

    public List<InteractionDO> getInteractionsSince(Timestamp timestamp, boolean includeRead) {
        List<InteractionDO> interactions = new ArrayList<>();
        // Uses >= , so a row stamped exactly at the given time is included. For example, a 12:00
        // threshold returns a 12:00 row.
        String query = """
                SELECT uuid, username, timestamp, interactionType, message, `read`
                FROM interactions
                WHERE timestamp >= ?
                """;

        if (!includeRead) {
            query = query + " AND `read` = 0";
        }

        try (PreparedStatement statement = connection.prepareStatement(query)) {
            // Index 1 binds the only placeholder; the optional read filter adds no parameter.
            statement.setTimestamp(1, timestamp);
            createInteractionsDOList(interactions, statement);
        } catch (SQLException e) {
            throw new RuntimeException("Failed to retrieve interactions: " + e.getMessage());
        }

        return interactions;
    }

    /**
     * Saves an interaction to the database.
     *
     * @param interaction The interaction to save.
     */
    public void saveInteraction(InteractionDO interaction) throws SQLException {
        String query = """
                INSERT INTO interactions (uuid, username, timestamp, interactionType, message, `read`)
                VALUES (?, ?, ?, ?, ?, ?)
                """;

        // Parameters follow the column list in order. A null message is accepted because that
        // column is nullable, while a duplicate uuid breaks the primary key and ends in the
        // SQLException below.
        try (PreparedStatement statement = connection.prepareStatement(query)) {
            statement.setString(1, interaction.getUuid());
            statement.setString(2, interaction.getUsername());
            statement.setTimestamp(3, interaction.getTimestamp());
            statement.setString(4, interaction.getInteractionType());
            statement.setString(5, interaction.getMessage());
            statement.setBoolean(6, interaction.isRead());
            statement.executeUpdate();
        } catch (SQLException e) {
            // Only the message text is kept; the cause and SQL state are not passed on.
            throw new SQLException("Failed to save interaction: " + e.getMessage());
        }
    }

    /**
     * Sets the read status of a list of interactions.
     *
     * @param interactions The list of interactions to update.
     * @param read         The read status to set.
     */
    public void markInteractionsAsRead(List<InteractionDO> interactions, boolean read) throws SQLException {
        String query = """
                UPDATE interactions
                SET `read` = ?
                WHERE uuid = ?
                """;
        logger.fine("Marking " + interactions.size() + " interactions as read: " + read);

        try (PreparedStatement statement = connection.prepareStatement(query)) {
            // One prepared statement is reused, with both parameters reset for every item, and
            // each row is updated separately without a transaction. A failed row is logged and the
            // loop goes on, so some rows can end up updated and others not. The outer catch sees
            // only failures of prepareStatement itself, and an empty list runs no update.
            for (InteractionDO interaction : interactions) {
                try {
                    statement.setBoolean(1, read);
                    statement.setString(2, interaction.getUuid());
                    statement.executeUpdate();
                } catch (SQLException e) {
                    logger.severe("Failed to update interactions read status: " + e.getMessage());
                }
            }
        } catch (SQLException e) {
            throw new SQLException("Failed to update interactions read status: " + e.getMessage());
        }
    }

    public void removeOldInteractions(Timestamp timestamp) throws SQLException {
        // Uses a strict <, so rows stamped exactly at the threshold are kept.
        String query = """
                        DELETE FROM interactions
                        WHERE timestamp < ?
                """;

        try (PreparedStatement statement = connection.prepareStatement(query)) {
            statement.setTimestamp(1, timestamp);
            // executeUpdate returns the number of rows removed, which is 0 when nothing is older
            // than the threshold.
            int deletedRows = statement.executeUpdate();
            logger.info(deletedRows + " interactions deleted (old).");
        } catch (SQLException e) {
            logger.severe("Failed to delete old interactions: " + e.getMessage());
            throw new SQLException("Failed to delete old interactions: " + e.getMessage());
        }
    }
}
