package de.mellazo.mcSync.logic.services.general;

import java.sql.Timestamp;
import java.time.ZonedDateTime;
import java.util.TimeZone;

public class TimestampService {

    /**
     * Returns New York wall-clock time as a zone-less Timestamp, so it reads as Eastern local time
     * whatever the server zone.
     */
    public static Timestamp get() {
        // Set the time zone to US Eastern time
        TimeZone timeZone = TimeZone.getTimeZone("America/New_York");

        // Obtain the current date/time in the US Eastern time zone
        ZonedDateTime zonedDateTime = ZonedDateTime.now(timeZone.toZoneId());

        // Convert ZonedDateTime to Timestamp
        return Timestamp.valueOf(zonedDateTime.toLocalDateTime());
    }
}
