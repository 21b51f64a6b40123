/*
 * Sets up one plugin run per test: it starts the local web service, reserves a REST port, writes
 * config.yml so the Discord and update URLs point at that service, attaches a handler to the
 * McSync logger and redirects System.out, and only then creates the host, which enables the
 * plugin. close disables the plugin, stops the web service and undoes both redirections.
 */
package de.mellazo.mcSync;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import standin.McSyncWebService;
import standin.PaperHost;

/**
 * McSync started on the Paper stand-in as the host example starts it, with its own config.yml,
 * McSync's web service stand-in on a free port, and the console and log captured.
 */
final class TestServer implements AutoCloseable {

    static final String TOKEN = "test-token";
    static final String SQLITE = "database:\n  useLocalDatabase: true\n";

    final McSyncWebService webService;
    final int restPort;
    final PaperHost host;
    /**
     * Log lines may arrive from other threads, such as the scheduler's, while a test reads the
     * list, hence a copy-on-write list.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream systemOut = System.out;
    private final Logger logger = Logger.getLogger("McSync");
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // Stored as level and raw message, for example SEVERE Error while sending to Discord:
            // followed by the detail, which the tests match by prefix.
            log.add(record.getLevel() + " " + record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    TestServer(Path dataFolder, String databaseConfig, String latestVersion) throws Exception {
        webService = new McSyncWebService(0, latestVersion);
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // plugin can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            restPort = socket.getLocalPort();
        }
        String web = "http://localhost:" + webService.getPort();
        Files.writeString(dataFolder.resolve("config.yml"), databaseConfig
                + "rest:\n  port: " + restPort + "\n  token: " + TOKEN + "\n"
                + "discord:\n  url: " + web + "\nupdate:\n  url: " + web + "/version\n");
        // Both captures must be in place before the host enables the plugin, or the startup lines
        // would be missed.
        logger.addHandler(handler);
        System.setOut(new PrintStream(console, true));
        host = new PaperHost(dataFolder.toFile());
    }

    TestServer(Path dataFolder) throws Exception {
        this(dataFolder, SQLITE, "1.2");
    }

    /** What the console showed: the players' screens and the Discord channel of the stand-in. */
    String console() {
        return console.toString();
    }

    @Override
    public void close() {
        host.stop();
        webService.stop();
        System.setOut(systemOut);
        logger.removeHandler(handler);
    }
}
