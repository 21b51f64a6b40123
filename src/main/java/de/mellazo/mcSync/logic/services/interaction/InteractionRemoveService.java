/*
 * Deletes interactions older than the given number of days before TimestampService's current time,
 * wrapping any SQLException in a RuntimeException.
 */
package de.mellazo.mcSync.logic.services.interaction;

import de.mellazo.mcSync.backend.database.interaction.InteractionDAO;
import de.mellazo.mcSync.logic.services.general.TimestampService;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;

public class InteractionRemoveService {

    private final InteractionDAO interactionDAO = new InteractionDAO();

    public void removeOldInteractions(int days) {
        try {
            // Example: days 7 deletes rows stamped more than seven days before now, and days 0
            // deletes everything before now.
            LocalDateTime thresholdDate = TimestampService.get().toLocalDateTime().minusDays(days);
            interactionDAO.removeOldInteractions(Timestamp.valueOf(thresholdDate));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

}
