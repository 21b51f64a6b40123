/*
 * Exercises the plugin's REST endpoint /api/1.0/interaction with Java's HttpClient on the port
 * TestServer reserved. request sends a bodyless call with an optional bearer token, interactions
 * requires a 200 and parses the JSON array, and messages flattens each entry to username, type and
 * message for comparison. The tests cover full, unread-only and timestamp-filtered listings, the
 * 401, 405 and 400 refusals, and the port being freed on close.
 */
package de.mellazo.mcSync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.ConnectException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestApiTest {

    private final HttpClient client = HttpClient.newHttpClient();

    private HttpResponse<String> request(TestServer server, String method, String token, String query) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + server.restPort + "/api/1.0/interaction" + query))
                .method(method, HttpRequest.BodyPublishers.noBody());
        // A null token leaves the header out, which the tests use for the missing-credentials
        // case.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private List<Map<String, Object>> interactions(TestServer server, String query) throws Exception {
        HttpResponse<String> response = request(server, "GET", TestServer.TOKEN, query);
        assertEquals(200, response.statusCode(), response.body());
        // The raw List.class makes Jackson build each JSON object as a map, read by key in
        // messages.
        return new ObjectMapper().readValue(response.body(), List.class);
    }

    private static List<String> messages(List<Map<String, Object>> interactions) {
        return interactions.stream().map(interaction -> interaction.get("username") + " " + interaction.get("interactionType") + " " + interaction.get("message")).toList();
    }

    @Test
    void servesInteractionsAndThenOnlyUnreadOnes(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder)) {
            server.host.command("join Alex");
            server.host.command("chat Alex hello");
            server.host.command("quit Alex");
            assertEquals(List.of("Alex join joined the server", "Alex message hello", "Alex quit left the server"),
                    messages(interactions(server, "")));

            server.host.command("join Bea");
            // The first full listing evidently marked Alex's rows as read, so the unread filter
            // returns only Bea's join and then, once served, nothing.
            assertEquals(List.of("Bea join joined the server"), messages(interactions(server, "?read=false")));
            assertEquals(List.of(), interactions(server, "?read=false"));
        }
    }

    @Test
    void servesOnlyInteractionsAtOrAfterTimestamp(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder)) {
            server.host.command("join Alex");
            // The pauses keep the three timestamps apart so the filter can separate Alex's join
            // from Bea's.
            Thread.sleep(5);
            server.host.command("join Bea");
            Thread.sleep(5);
            server.host.command("chat Bea hi");
            // Index 1 is Bea's join because the listing comes back in insertion order, as the
            // first test also shows.
            Object beaJoined = interactions(server, "").get(1).get("timestamp");

            // At or after means Bea's own join is included, while Alex's earlier join is not.
            assertEquals(List.of("Bea join joined the server", "Bea message hi"), messages(interactions(server, "?timestamp=" + beaJoined)));
        }
    }

    @Test
    void refusesWhatTheHandlerChecks(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder)) {
            assertEquals(401, request(server, "GET", null, "").statusCode());
            assertEquals(401, request(server, "GET", "wrong", "").statusCode());
            assertEquals(405, request(server, "POST", TestServer.TOKEN, "").statusCode());
            assertEquals(400, request(server, "GET", TestServer.TOKEN, "?read=maybe").statusCode());
            assertEquals(400, request(server, "GET", TestServer.TOKEN, "?timestamp=abc").statusCode());
        }
    }

    @Test
    void stopFreesThePort(@TempDir Path dataFolder) throws Exception {
        TestServer server = new TestServer(dataFolder);
        server.close();
        // Once closed, nothing listens on the port, so the client's connect fails instead of
        // getting a response.
        assertThrows(ConnectException.class, () -> request(server, "GET", TestServer.TOKEN, ""));
    }
}
