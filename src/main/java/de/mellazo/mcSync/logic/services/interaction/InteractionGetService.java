package de.mellazo.mcSync.logic.services.interaction;

import de.mellazo.mcSync.McSync;
import de.mellazo.mcSync.backend.database.interaction.InteractionDAO;
import de.mellazo.mcSync.backend.model.InteractionDO;
import de.mellazo.mcSync.logic.mapper.InteractionBackendDomainMapper;
import de.mellazo.mcSync.logic.model.Interaction;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

/**
 * Reading also marks the rows as read, so a second call with read=false no longer returns them.
 */
class InteractionGetService {

    private final InteractionDAO interactionDAO;
    private final McSync plugin;

    InteractionGetService() {
        interactionDAO = new InteractionDAO();
        plugin = McSync.getPlugin(McSync.class);
    }

    /**
     * Retrieves the interactions since a given timestamp and marks the unread ones as read.
     *
     * @param timestamp The timestamp from which on interactions are returned.
     * @param read      If true, read interactions are included; if false, only unread interactions are returned.
     * @return A list of interactions that match the criteria.
     * @throws RuntimeException If the retrieval of interactions fails.
     */
    List<Interaction> getInteractions(Timestamp timestamp, boolean read) {
        try {
            List<InteractionDO> interactionDOList = interactionDAO.getInteractionsSince(timestamp, read);

            // Only rows that were unread are updated. The returned list keeps the read values as
            // they were loaded, so callers can still tell which rows were new.
            interactionDAO.markInteractionsAsRead(
                    interactionDOList.stream().filter(interactionDO -> !interactionDO.isRead()).toList(),
                    true
            );

            return interactionDOList.stream()
                    .map(new InteractionBackendDomainMapper())
                    .toList();

        } catch (RuntimeException e) {
            // Catches the RuntimeException from the DAO query, then logs and rewraps it without
            // its cause.
            plugin.getLogger().severe("Failed to get interactions: " + e.getMessage());
            throw new RuntimeException("Failed to get interactions: " + e.getMessage());
        } catch (SQLException e) {
            // Reached only when markInteractionsAsRead fails to prepare or close its statement. It
            // is rethrown unchecked without logging.
            throw new RuntimeException(e);
        }
    }

    /**
     * Retrieves the interactions and marks the unread ones as read.
     *
     * @param read If true, read interactions are included; if false, only unread interactions are returned.
     * @return A list of interactions that match the criteria.
     * @throws RuntimeException If the retrieval of interactions fails.
     */
    List<Interaction> getInteractions(boolean read) {
        // Same as the timestamp overload, but over all rows.
        try {
            List<InteractionDO> interactionDOList = interactionDAO.getInteractions(read);

            interactionDAO.markInteractionsAsRead(
                    interactionDOList.stream().filter(interactionDO -> !interactionDO.isRead()).toList(),
                    true
            );

            return interactionDOList.stream()
                    .map(new InteractionBackendDomainMapper())
                    .toList();

        } catch (RuntimeException e) {
            plugin.getLogger().severe("Failed to get interactions: " + e.getMessage());
            throw new RuntimeException("Failed to get interactions: " + e.getMessage());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
