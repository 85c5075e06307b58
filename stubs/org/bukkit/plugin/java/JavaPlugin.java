// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File configFile;
	private URL defaults;
	private FileConfiguration config;

	public final void init(Server server, PluginDescriptionFile description, File configFile, URL defaults) {
		this.server = server;
		this.description = description;
		this.configFile = configFile;
		this.defaults = defaults;
		reloadConfig();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		// A plain logger, without the plugin-name prefix that Bukkit's PluginLogger adds.
		return Logger.getLogger(description.getName());
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * A write failure throws here; Bukkit logs it instead.
	 */
	public void saveConfig() {
		config.save(configFile);
	}

	public void reloadConfig() {
		config = new FileConfiguration(configFile, defaults);
	}
}
