// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.util.Map;

// the keys of a config.yml
public class FileConfiguration {

    /**
     * Flat keys only. Bukkit resolves dotted paths through nested sections.
     */
    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) { this.values = values; }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }

    public String getString(String path) { return values.containsKey(path) ? String.valueOf(values.get(path)) : null; }

    public int getInt(String path) { return values.get(path) instanceof Number n ? n.intValue() : 0; }
}
