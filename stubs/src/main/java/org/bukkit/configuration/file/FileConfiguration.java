// Stand-in of the Paper API (not Paper itself): only what McSync and the host example call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<?, ?> root;

    public FileConfiguration(File file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            Map<?, ?> loaded = new Yaml().load(reader);
            root = loaded == null ? Map.of() : loaded;
        }
    }

    /** Follows a dotted path such as database.url through the nested sections. */
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : String.valueOf(value);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }
}
