// Stand-in of McSync's web service, on this machine only (not the real one): the Discord bridge
// (POST /interaction prints what the Discord channel would show, GET /message hands each message
// "written in Discord" once) and the update check (GET /version answers the latest version it was started with).
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class McSyncWebService {
    private final ObjectMapper objectMapper = new ObjectMapper();
    private final Queue<Map<String, String>> discordMessages = new ConcurrentLinkedQueue<>();
    private final HttpServer server;

    public McSyncWebService(int port, String latestVersion) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/interaction", exchange -> {
            Map<?, ?> interaction = objectMapper.readValue(exchange.getRequestBody(), Map.class);
            System.out.println("[Discord] " + interaction.get("username") + " (" + interaction.get("interactionType") + "): " + interaction.get("message"));
            respond(exchange, "");
        });
        server.createContext("/message", exchange -> {
            List<Map<String, String>> messages = new ArrayList<>();
            for (Map<String, String> message; (message = discordMessages.poll()) != null; ) {
                messages.add(message);
            }
            respond(exchange, objectMapper.writeValueAsString(messages));
        });
        server.createContext("/version", exchange -> respond(exchange, objectMapper.writeValueAsString(Map.of("version", latestVersion))));
        server.start();
    }

    private static void respond(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Someone writes this message in the Discord channel. */
    public void writeInDiscord(String text) {
        discordMessages.add(Map.of("message", text, "created", LocalDateTime.now().withNano(0).toString()));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
