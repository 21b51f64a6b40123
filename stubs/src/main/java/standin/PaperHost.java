// Host example for the Paper stand-in (not a Minecraft server): it starts the plugin named in plugin.yml
// as the server would, and plays the players' actions typed on the console as the server's events.
package standin;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PaperHost {
    static final String USAGE = "Usage: join NAME | quit NAME | chat NAME TEXT | death NAME [TEXT] | advancement NAME KEY | discord TEXT | stop";
    private final Server server = new Server();
    private final JavaPlugin plugin;

    public PaperHost(File dataFolder) throws Exception {
        Bukkit.setServer(server);
        try (InputStream in = PaperHost.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            // Paper loads the main class through a class loader of the plugin's own jar; here it
            // comes from the shared classpath via its no-argument constructor.
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        }
        plugin.init(dataFolder);
        plugin.onEnable();
    }

    /** Plays one console line as the server would fire it. */
    public void command(String line) {
        String[] words = line.trim().split(" ", 3);
        if (words.length < 2) {
            System.out.println(USAGE);
            return;
        }
        Player player = server.getOnlinePlayers().stream().filter(p -> p.getName().equals(words[1])).findFirst()
                .orElseGet(() -> new Player(words[1]));
        Component text = Component.text(words.length > 2 ? words[2] : "");
        switch (words[0]) {
            case "join" -> {
                server.getOnlinePlayers().add(player);
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                server.getOnlinePlayers().remove(player);
            }
            // The chat event is fired on the calling thread, unlike Paper, which fires
            // AsyncChatEvent off the main thread.
            case "chat" -> server.getPluginManager().callEvent(new AsyncChatEvent(player, text));
            case "death" -> server.getPluginManager().callEvent(new PlayerDeathEvent(player, words.length > 2 ? text : null));
            case "advancement" -> server.getPluginManager().callEvent(new PlayerAdvancementDoneEvent(player,
                    () -> () -> Component.translatable(words.length > 2 ? words[2] : "")));
            default -> System.out.println(USAGE);
        }
    }

    public void stop() {
        // Only onDisable runs; Paper also cancels the plugin's tasks and unregisters its listeners
        // when disabling it.
        plugin.onDisable();
    }

    /** Arguments: the latest version that the web service stand-in announces (default 1.2), and its port (default 8091). */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        McSyncWebService webService = new McSyncWebService(args.length > 1 ? Integer.parseInt(args[1]) : 8091, args.length > 0 ? args[0] : "1.2");
        PaperHost host = new PaperHost(new File("plugins/McSync"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.startsWith("discord ")) {
                webService.writeInDiscord(line.substring("discord ".length()));
            } else {
                host.command(line);
            }
        }
        host.stop();
        webService.stop();
        System.exit(0);
    }
}
