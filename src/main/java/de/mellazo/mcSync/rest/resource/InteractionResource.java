/*
 * Serves interaction records as a JSON array on a versioned GET route. The handler checks the
 * method first, then the bearer token, then reads the optional timestamp and read query
 * parameters. It passes them to one of two private helpers, which validate read, fetch from
 * InteractionService, map each record with InteractionDomainFrontendMapper and serialise the list
 * with Jackson. Bad parameters give 400 and other failures give 500, each with a small JSON error
 * body.
 */
package de.mellazo.mcSync.rest.resource;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import de.mellazo.mcSync.logic.services.interaction.InteractionService;
import de.mellazo.mcSync.rest.mapper.InteractionDomainFrontendMapper;
import de.mellazo.mcSync.rest.model.InteractionTO;
import de.mellazo.mcSync.rest.resource.restServer.RestHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.List;
import java.util.logging.Logger;

public class InteractionResource implements RestHandler {

    private final static String API_VERSION = "1.0";

    private final InteractionService interactionService;
    private final ObjectMapper objectMapper;

    /**
     * Each resource builds its own service and ObjectMapper, and this route reuses that mapper for
     * every request it handles.
     */
    public InteractionResource() {
        interactionService = new InteractionService();
        objectMapper = new ObjectMapper();
    }

    @Override
    public void registerRoutes(HttpServer server, String token, Logger logger) {
        // The path becomes /api/1.0/interaction, and HttpServer matches contexts by prefix, so
        // deeper paths under it also reach this handler.
        server.createContext("/api/" + API_VERSION + "/interaction", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 means no body is sent, and because this check runs first, a
                // non-GET request gets 405 even without a token.
                if (!"GET".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1); // 405 Method Not Allowed
                    return;
                }
                String authHeader = exchange.getRequestHeaders().getFirst("Authorization");
                // The match is exact, so a missing header, another scheme or different casing of
                // Bearer gives 401.
                if (authHeader == null || !authHeader.equals("Bearer " + token)) {
                    exchange.sendResponseHeaders(401, -1); // 401 Unauthorized
                    return;
                }
                String query = exchange.getRequestURI().getQuery();
                String[] queryParams = query != null ? query.split("&") : new String[0];
                String timestampString = null;
                // The read flag defaults to true when the parameter is absent, and a missing query
                // means no parameters at all.
                String readString = "true";

                // If a parameter repeats, its last value wins, and an entry without '=', such as a
                // bare timestamp, matches neither prefix and is ignored.
                for (String param : queryParams) {
                    if (param.startsWith("timestamp=")) {
                        timestampString = param.split("=", 2)[1];
                    } else if (param.startsWith("read=")) {
                        readString = param.split("=", 2)[1];
                    }
                }
                String response;
                try {
                    if (timestampString == null) {
                        response = checkAndResponseWithoutTimestamp(readString, logger);
                    } else {
                        // NumberFormatException is an IllegalArgumentException, so an empty or
                        // non-numeric value such as timestamp=abc ends in 400; the value is in
                        // epoch milliseconds.
                        long timestampLong = Long.parseLong(timestampString);
                        Timestamp timestamp = new Timestamp(timestampLong);
                        response = checkAndResponse(readString, timestamp, logger);
                    }
                    exchange.getResponseHeaders().add("Content-Type", "application/json");
                    // The length is the byte count from getBytes(), which matches the bytes
                    // written below even for non-ASCII text.
                    exchange.sendResponseHeaders(200, response.getBytes().length);
                } catch (IllegalArgumentException e) {
                    response = "{\"error\": \"Invalid parameters\"}";
                    exchange.sendResponseHeaders(400, response.getBytes().length); // 400 Bad Request
                } catch (Exception e) {
                    response = "{\"error\": \"Internal server error\"}";
                    exchange.sendResponseHeaders(500, response.getBytes().length); // 500 Internal Server Error
                }

                // try-with-resources closes the body stream, which completes the exchange.
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(response.getBytes());
                }
            }
        });
    }

    /**
     * Only lowercase true or false pass, so read=TRUE or read=1 throws and gives 400.
     */
    private String checkAndResponse(String readString, Timestamp timestamp, Logger logger) throws IOException {
        //Check if read is boolean
        if (!("true".equals(readString) || "false".equals(readString))) {
            throw new IllegalArgumentException("Invalid value for parameter read: " + readString);
        }

        boolean read = Boolean.parseBoolean(readString);
        logger.fine("Rest API: Get interactions with timestamp " + timestamp + " and read " + read);
        List<InteractionTO> interactions = interactionService.getInteractions(timestamp, read)
                .stream().map(new InteractionDomainFrontendMapper())
                .toList();
        return objectMapper.writeValueAsString(interactions);
    }

    /**
     * This helper runs the same validation and mapping as checkAndResponse but calls the service
     * overload that takes only the read flag.
     */
    private String checkAndResponseWithoutTimestamp(String readString, Logger logger) throws IOException {
        //Check if read is boolean
        if (!("true".equals(readString) || "false".equals(readString))) {
            throw new IllegalArgumentException("Invalid value for parameter read: " + readString);
        }

        boolean read = Boolean.parseBoolean(readString);
        logger.fine("Rest API: Get interactions without timestamp and read " + read);
        List<InteractionTO> interactions = interactionService.getInteractions(read)
                .stream().map(new InteractionDomainFrontendMapper())
                .toList();
        return objectMapper.writeValueAsString(interactions);
    }
}
