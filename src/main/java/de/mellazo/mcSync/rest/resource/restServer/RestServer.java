package de.mellazo.mcSync.rest.resource.restServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.logging.Logger;

/**
 * The RestServer class is responsible for managing the lifecycle of an HTTP server.
 * It allows for the registration of multiple RestHandlers, each handling specific endpoints.
 * The server can be started and stopped, and it uses a specified port and token for configuration.
 *
 * @see RestHandler
 */
public class RestServer {

    private final int port;
    private final String token;
    private final Logger logger;
    private HttpServer server;

    /**
     * Port 0, the ephemeral port, is rejected, so the bound port is always known. The logger is
     * not checked; a null logger only fails once start runs.
     */
    public RestServer(int port, String token, Logger logger) {
        if (port <= 0 || port > 65535) {
            throw new IllegalArgumentException("Invalid port: " + port);
        }
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Token cannot be null or empty.");
        }
        this.port = port;
        this.token = token;

        this.logger = logger;
    }

    /**
     * Starts the HTTP server and registers the provided RestHandlers.
     * Each handler is responsible for handling specific HTTP requests.
     * Handlers are registered to contexts defined by their respective endpoints.
     * The server listens on the specified port and passes the provided token to the handlers for authentication.
     *
     * @param handlers A list of RestHandler instances that will handle the incoming HTTP requests.
     */
    public void start(List<RestHandler> handlers) {
        try {
            // Binds on all interfaces with the system default backlog. No executor is set, so
            // requests run one at a time on the thread created by start().
            server = HttpServer.create(new InetSocketAddress(port), 0);

            // Routes must all be registered before server.start(), which is why registration
            // happens first.
            for (RestHandler handler : handlers) {
                logger.fine("Registering routes for handler: " + handler.getClass().getName());
                handler.registerRoutes(server, token, logger);
            }

            logger.info("Starting server on port " + port);
            server.start();
        } catch (IOException e) {
            logger.severe("Failed to start server: " + e.getMessage());
            // Bind failures, such as a port already in use, are rethrown unchecked to the caller.
            throw new RuntimeException("Server failed to start", e);
        }
    }

    /**
     * Stops the HTTP server if it has been started.
     * The server stops immediately without waiting for ongoing requests to complete.
     * If the server has not been started, this method does nothing.
     */
    public void stopServer() {
        if (server != null) {
            logger.info("Stopping server on port " + port);
            // A delay of 0 stops at once. The server field is not cleared, so a later call stops
            // the same instance again.
            server.stop(0);
        }
    }
}
