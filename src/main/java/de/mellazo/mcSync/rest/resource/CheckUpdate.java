/*
 * Asks an update endpoint for the latest version and reports whether it differs from the built-in
 * one. The endpoint comes from the config key update.url, or the constant if that key is unset.
 * Any difference counts as new, and every failure is logged and returns false.
 */
package de.mellazo.mcSync.rest.resource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.mellazo.mcSync.McSync;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class CheckUpdate {

    private static final String URL = "https://api.updates.example/v1/version";
    /**
     * Compared by plain string equality, so an API answer of "1.1" still reports a new version.
     */
    private static final String currentVersion = "1.2";
    private static final String PLATFORM = "paper";

    public static boolean newVersion() {
        try {
            HttpClient client = HttpClient.newHttpClient();

            // Produces the body {"platform":"paper"}.
            String jsonBody = "{\"platform\":\"" + PLATFORM + "\"}";

            // A GET request with a JSON body is built through method(), because the builder's
            // GET() shortcut allows no body.
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create(McSync.mcSyncInstance.getConfig().getString("update.url", URL)))
                    .method("GET", HttpRequest.BodyPublishers.ofString(jsonBody))
                    .header("Content-Type", "application/json")
                    .build();

            // Blocks the calling thread until the response arrives.
            HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

            int responseCode = response.statusCode();

            if (responseCode >= 200 && responseCode < 300) {
                String responseBody = response.body();

                JsonObject jsonResponse = JsonParser.parseString(responseBody).getAsJsonObject();

                // A missing "version" field makes get return null, and the resulting exception
                // falls to the catch block, which returns false.
                String apiVersion = jsonResponse.get("version").getAsString();

                return !currentVersion.equals(apiVersion);
            } else {
                McSync.mcSyncInstance.getLogger().severe("Error while checking version: " + responseCode);
            }

            return false;
        } catch (Exception e) {
            McSync.mcSyncInstance.getLogger().severe("Error while checking version: " + e.getMessage());
            return false;
        }
    }
}
