/*
 * Posts one InteractionTO as JSON to the configured discord.url plus /interaction and reads the
 * reply only for its status; a non-2xx status or any exception, including a serialization failure,
 * is logged as severe and not rethrown, so callers get no signal of the failure.
 */
package de.mellazo.mcSync.rest.resource;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.mellazo.mcSync.McSync;
import de.mellazo.mcSync.rest.model.InteractionTO;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class SendToDiscord {

    private static final HttpClient client = HttpClient.newHttpClient();
    private static final ObjectMapper objectMapper = new ObjectMapper();

    public static void sendToDiscord(InteractionTO interactionTO) {
        try {
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(McSync.mcSyncInstance.getConfig().getString("discord.url") + "/interaction"))
                    .POST(HttpRequest.BodyPublishers.ofString(objectMapper.writeValueAsString(interactionTO)))
                    .header("Content-Type", "application/json")
                    .build();

            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

            int responseCode = response.statusCode();

            if (responseCode < 200 || responseCode >= 300) {
                McSync.mcSyncInstance.getLogger().severe("Error while sending to Discord: " + responseCode);
            }
        } catch (Exception e) {
            McSync.mcSyncInstance.getLogger().severe("Error while sending to Discord: " + e.getMessage());
        }
    }
}
