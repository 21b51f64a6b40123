package de.mellazo.mcSync.rest.resource.restServer;

import com.sun.net.httpserver.HttpServer;

import java.util.logging.Logger;

/**
 * The RestHandler interface defines the contract for handling HTTP requests in a RESTful manner.
 * Implementing classes are responsible for registering the endpoints and handling the requests.
 * This interface is designed to simplify the process of creating RESTful APIs by providing a
 * common structure for all handlers.
 *
 * @see RestServer
 * @see RestServer#start(java.util.List)
 * @see RestHandler#registerRoutes(HttpServer, String, Logger)
 */
public interface RestHandler {

    /**
     * This method is called to register the routes that this handler will handle.
     * It receives the HttpServer instance to register the endpoints, a token for authentication or validation,
     * and a Logger instance for logging purposes.
     *
     * @param server The HttpServer instance to which the routes will be registered.
     *               This is typically the server instance that is running the REST API.
     * @param token A string token used for authentication or validation of requests.
     *              This may be used to ensure that only authorized requests are processed.
     * @param logger A Logger instance used for logging information or errors during the handling of requests.
     *               This can help in debugging and monitoring the behavior of the handler.
     */
    void registerRoutes(HttpServer server, String token, Logger logger);
}
