// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.StandInServer;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private StandInServer server;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;

    // what the server hands on when it loads the plugin
    public void init(StandInServer server, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() { }

    public StandInServer getServer() { return server; }

    public PluginCommand getCommand(String name) { return commands.get(name); }

    // copies config.yml out of the plugin's jar, unless the data folder has one already
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) { return; }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A missing file throws here, and the jar's config.yml supplies no defaults. Bukkit instead
     * gives an empty config backed by those defaults.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            try (Reader in = Files.newBufferedReader(new File(dataFolder, "config.yml").toPath())) {
                Map<String, Object> values = new Yaml().load(in);
                config = new FileConfiguration(values == null ? Map.of() : values);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
