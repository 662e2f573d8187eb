package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: a YAML file whose dotted paths are nested sections,
 * with defaults for the paths the file lacks. options() hands back the configuration itself.
 */
public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	public FileConfiguration(File file) {
		this.file = file;
		Map<String, Object> read = null;
		if (file.exists()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				read = new Yaml().load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		values = read != null ? read : new LinkedHashMap<String, Object>();
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * Returns the configuration itself, unlike Bukkit, whose options() gives a separate options
	 * object whose copyDefaults(true) only sets a flag; here copyDefaults copies each missing
	 * default into the values at once.
	 */
	public FileConfiguration options() {
		return this;
	}

	/** With true, each default whose path the file lacks is written into it. */
	public FileConfiguration copyDefaults(boolean copy) {
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			if (copy && find(entry.getKey()) == null) {
				set(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}

	private Object find(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	private Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	@SuppressWarnings("unchecked")
	private void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/**
	 * Takes no file and throws UncheckedIOException, unlike Bukkit's save(File), which throws
	 * IOException.
	 */
	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
