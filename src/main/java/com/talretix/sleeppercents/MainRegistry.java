/*
 * Plugin entry point: on enable it writes default config values to disk, then registers the bed
 * listener and the fsp command executor. Each is handed this plugin, so they read the same live
 * configuration. Enabling and disabling are logged with the plugin name and version.
 */
package com.talretix.sleeppercents;

import com.talretix.sleeppercents.commands.FSP_Commands;
import com.talretix.sleeppercents.event.BedEvents;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MainRegistry extends JavaPlugin{
	public void onEnable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        Logger logger = this.getLogger();
        // Config comes first so defaults exist before the listener or command read any keys.
        registerConfig();
        registerEvents();
        registerCommands();
        logger.info("[" + pdfFile.getName() + "] Plugin has been enabled [v" + pdfFile.getVersion() + "].");
    }

    public void onDisable() {
        PluginDescriptionFile pdfFile = this.getDescription();
        Logger logger = this.getLogger();
        logger.info("[" + pdfFile.getName() + "] Plugin has been disabled [v" + pdfFile.getVersion() + "].");
    }
	
	public void registerCommands(){
		this.getCommand("fsp").setExecutor(new FSP_Commands(this));
	}
	
	public void registerEvents() {
	PluginManager pm = this.getServer().getPluginManager();
    pm.registerEvents(new BedEvents(this), this);
    }
		
	private void registerConfig() {
		// Copies missing keys from the bundled defaults into the loaded config, and saving then
		// writes them to the config file.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
}
