/*
 * Fetches messages over HTTP and hands them on: sendMessagesFromDiscord sends a GET to the
 * configured discord.url plus /message, reads a 2xx body as a JSON list of DiscordMessageTO and
 * passes each, in list order, to one SendMessageService; any other status or any exception is only
 * logged as severe.
 */
package de.mellazo.mcSync.rest.resource;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.mellazo.mcSync.McSync;
import de.mellazo.mcSync.logic.services.sendMessage.SendMessageService;
import de.mellazo.mcSync.rest.model.DiscordMessageTO;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

public class GetFromDiscord {

    private static final HttpClient client = HttpClient.newHttpClient();
    /**
     * JavaTimeModule lets Jackson map java.time types, which a plain ObjectMapper rejects.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper().registerModule(new JavaTimeModule());

    public static void sendMessagesFromDiscord() {
        try {
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(McSync.mcSyncInstance.getConfig().getString("discord.url") + "/message"))
                    .GET()
                    .build();

            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

            int responseCode = response.statusCode();

            if (responseCode >= 200 && responseCode < 300) {
                // The anonymous TypeReference keeps the element type, so Jackson builds
                // DiscordMessageTO objects rather than maps.
                List<DiscordMessageTO> messages = objectMapper.readValue(response.body(), new TypeReference<>() {
                });

                SendMessageService sendMessageService = new SendMessageService();
                messages.forEach(sendMessageService::sendMessage);
            } else {
                McSync.mcSyncInstance.getLogger().severe("Error while getting messages from Discord: " + responseCode);
            }
        } catch (Exception e) {
            McSync.mcSyncInstance.getLogger().severe("Error while getting messages from Discord: " + e.getMessage());
        }
    }
}
