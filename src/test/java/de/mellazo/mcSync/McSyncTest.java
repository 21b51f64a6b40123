/*
 * Checks the plugin's lifecycle and update check: startup and shutdown messages in the log, no new
 * non-daemon thread left alive after stop, and the reaction to the version the local web service
 * announces, including a failed check.
 */
package de.mellazo.mcSync;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mellazo.mcSync.rest.resource.CheckUpdate;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class McSyncTest {

    @Test
    void startsThroughPluginYmlAndStops(@TempDir Path dataFolder) throws Exception {
        // Threads alive before the start are excluded, so only threads created during the run are
        // checked.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        TestServer server = new TestServer(dataFolder);
        assertTrue(server.log.contains("INFO McSync is online!"), server.log::toString);

        server.close();
        assertTrue(server.log.contains("INFO McSync is offline!"), server.log::toString);
        assertTrue(server.log.contains("INFO Database disconnected successfully."), server.log::toString);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                // Each new thread gets up to a second to finish before it counts as running on.
                thread.join(1000);
                assertFalse(thread.isAlive(), thread.getName() + " runs on after the stop");
            }
        }
    }

    @Test
    void checksForUpdates(@TempDir Path dataFolder) throws Exception {
        try (TestServer server = new TestServer(dataFolder, TestServer.SQLITE, "1.3")) {
            assertTrue(server.log.contains("WARNING A new version of McSync is available!"), server.log::toString);
        }
        // Announcing 1.2 is reported as up to date, so this run yields the INFO line instead of
        // the warning that 1.3 produced.
        try (TestServer server = new TestServer(dataFolder, TestServer.SQLITE, "1.2")) {
            assertTrue(server.log.contains("INFO McSync is up to date!"), server.log::toString);

            server.webService.stop();
            server.log.clear();
            assertFalse(CheckUpdate.newVersion());
            assertTrue(server.log.stream().anyMatch(line -> line.startsWith("SEVERE Error while checking version: ")), server.log::toString);
        }
    }
}
