// Stand-in for the Bukkit API: config.yml over its defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	/**
	 * Keys are kept as flat dotted paths, with none of the nested sections that Bukkit's
	 * configuration has.
	 */
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file, URL defaults) {
		try (InputStream bundled = defaults.openStream();
				Reader saved = file.exists() ? Files.newBufferedReader(file.toPath()) : new StringReader("")) {
			flatten("", new Yaml().load(bundled), this.defaults);
			flatten("", new Yaml().load(saved), values);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	/**
	 * A missing key gives null here, where Bukkit returns an empty list.
	 */
	public List<String> getStringList(String path) {
		return (List<String>) get(path);
	}

	/**
	 * A null value is stored and hides the default, whereas Bukkit's set with null removes the
	 * key.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) {
		if (copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		Map<String, Object> tree = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Map<String, Object> section = tree;
			String[] keys = entry.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
			}
			section.put(keys[keys.length - 1], entry.getValue());
		}
		DumperOptions style = new DumperOptions();
		style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(style).dump(tree, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	private static void flatten(String path, Object value, Map<String, Object> into) {
		if (value instanceof Map) {
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
				flatten(path + entry.getKey() + ".", entry.getValue(), into);
			}
		} else if (value != null) {
			into.put(path.substring(0, path.length() - 1), value);
		}
	}
}
