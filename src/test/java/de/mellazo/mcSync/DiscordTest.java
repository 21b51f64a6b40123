/*
 * Checks the Discord bridge through the local web service: each interaction is posted and printed
 * as a console line, a message written in Discord reaches each online player's screen exactly once
 * through the plugin's poll, and a stopped bridge is logged while the interaction is still saved.
 */
package de.mellazo.mcSync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiscordTest {

    @Test
    void sendsEveryInteractionToTheBridge(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder)) {
            server.host.command("join Alex");
            server.host.command("chat Alex hello");
            server.host.command("death Alex Alex fell");
            server.host.command("advancement Alex story/mine_stone");
            server.host.command("quit Alex");

            // The quit is reported to Discord with the type leave, while the database test stores
            // it as quit.
            assertEquals("""
                    [Discord] Alex (join): joined the server
                    [Discord] Alex (message): hello
                    [Discord] Alex (death): Alex fell
                    [Discord] Alex (advancement): story/mine_stone
                    [Discord] Alex (leave): left the server
                    """, server.console().replace(System.lineSeparator(), "\n"));
        }
    }

    @Test
    void showsDiscordMessagesToOnlinePlayersOnce(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder)) {
            server.host.command("join Alex");
            server.host.command("join Bea");
            server.webService.writeInDiscord("hi all");
            // At 50 ms per tick the 6 s wait leaves 1 s beyond one poll period for the request and
            // delivery.
            Thread.sleep(6000); // a poll runs every 100 ticks (5 s)

            String console = server.console();
            // The limit -1 keeps trailing empty pieces, so the piece count minus one is the number
            // of matches even when a match ends the output: one match gives two pieces.
            assertEquals(1, console.split("\\[Alex's screen] hi all", -1).length - 1, console);
            assertEquals(1, console.split("\\[Bea's screen] hi all", -1).length - 1, console);
        }
    }

    @Test
    void playsOnAndSavesWhenTheBridgeIsDown(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder)) {
            server.webService.stop();
            server.host.command("chat Alex hello");

            assertTrue(server.log.stream().anyMatch(line -> line.startsWith("SEVERE Error while sending to Discord: ")), server.log::toString);
            try (ResultSet saved = McSync.getDatabase().getConnection().createStatement().executeQuery("SELECT message FROM interactions")) {
                assertTrue(saved.next());
                assertEquals("hello", saved.getString(1));
            }
        }
    }
}
