// Stand-in for the Bukkit server API: the Minecraft server's part. It loads one plugin jar and plays typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements CommandSender {

    public final List<String> received = new ArrayList<>(); // what the console got, for the tests
    final Map<String, Player> players = new LinkedHashMap<>(); // online, by name
    private final World world = new World();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long tick;

    public StandInServer() { Bukkit.server = this; }

    // args[0]: the plugin jar; then a line of input at a time, 20 ticks a second
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        URL jar = new File(args[0]).toURI().toURL();
        server.load(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()), new File("plugins"));
        new Timer(true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() { server.tick(); }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.type(line);
            } catch (Exception e) {
                System.out.println("cannot do: " + line);
            }
        }
    }

    // loads the plugin that the loader's plugin.yml names into pluginsFolder/<name>, and enables it
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) yml.get("name")), commands);
        plugin.onEnable();
        sendMessage("Enabled " + yml.get("name") + " " + yml.get("version"));
        return plugin;
    }

    // join NAME [PERMISSION...], quit NAME, tp NAME X Y Z, time TICKS, NAME|console /COMMAND [ARGS...]
    public synchronized void type(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "join" -> {
                Player player = new Player(w[1], Set.of(Arrays.copyOfRange(w, 2, w.length)), world);
                players.put(w[1], player);
                fire(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                fire(new PlayerQuitEvent(players.get(w[1])));
                players.remove(w[1]);
            }
            case "tp" -> players.get(w[1]).teleport(new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
            case "time" -> world.time = Long.parseLong(w[1]) % 24000;
            default -> {
                String label = w[1].substring(1);
                PluginCommand command = commands.get(label);
                CommandSender sender = w[0].equals("console") ? this : players.get(w[0]);
                command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(w, 2, w.length));
            }
        }
    }

    // runs the tasks that are due, then moves the world's time on
    public synchronized void tick() {
        for (Runnable task : tasks) { task.run(); }
        tick++;
        world.time = (world.time + 1) % 24000;
    }

    // calls each @EventHandler of the listeners that takes this event
    private void fire(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method m : listener.getClass().getMethods()) {
                // Handler priority is ignored; Bukkit calls handlers from LOWEST upward.
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass()) {
                    m.invoke(listener, event);
                }
            }
        }
    }

    public StandInServer getPluginManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    // runs the task after delay ticks, then every period ticks
    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        long[] next = {tick + delay};
        tasks.add(() -> {
            if (tick < next[0]) { return; }
            next[0] += period;
            task.run();
        });
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[console] " + message);
    }
}
