/*
 * Handles the fsp command for players. With no arguments it prints the configured help lines,
 * toggle flips the Plugin_Disabled flag, reload re-reads the config file, and percentage sets the
 * sleep threshold that the bed listener reads. Every message text comes from the Text section of
 * the shared config, with & colour codes translated. Toggle and reload are checked before the
 * disabled flag, so they still work while the plugin is disabled.
 */
package com.talretix.sleeppercents.commands;

import com.talretix.sleeppercents.MainRegistry;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FSP_Commands implements CommandExecutor{
	
	public MainRegistry plugin;
	public FSP_Commands(MainRegistry plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		//KEY VARIABLES
		boolean pluginDisabled = plugin.getConfig().getBoolean("Plugin_Disabled");
		String pluginDisabledMessage =  ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Plugin_Disabled"));
		String pluginEnableMessage =  ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Plugin_Enable"));
		String pluginDisableMessage =  ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Plugin_Disable"));
		String noAccessMessage =  ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.No_Access"));
		String pluginReloadMessage =  ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Text.Plugin_Reload"));
		String pluginReloadSuccessMessage =  ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Plugin_Reload_Success"));
		String setPercentageFail = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Set_Percentage_Fail"));
		String setPercentageSuccess = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Set_Percentage_Success"));
		List<String> helpList = plugin.getConfig().getStringList("Text.Help_List");
		// Console senders get a line on standard output and a false result, which the server
		// treats as a failed command.
		if(!(sender instanceof Player)){
			System.out.println("You must be a player to use this command.");
			return false;
		}
		Player player = (Player) sender;
		
//HELP MENU
		if(args.length == 0){
            for (String line : helpList) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
			}
            return true;
        }
		
		if(args[0].equalsIgnoreCase("toggle")) {
			if ((!player.hasPermission("fsp.toggle")) && (!player.hasPermission("fsp.*"))) {
				player.sendMessage(noAccessMessage);
			} else {
				// The flag is flipped and saved, but the message below uses the old value: if it
				// was true, the plugin is now enabled.
				plugin.getConfig().set("Plugin_Disabled", !pluginDisabled);
				plugin.saveConfig();
				
				if(pluginDisabled) {
					System.out.println("[Sleep Percents] Plugin has been enabled by " + player.getName() + "!");
					player.sendMessage(pluginEnableMessage);
				} else {
					System.out.println("[Sleep Percents] Plugin has been disabled by " + player.getName() + "!");
					player.sendMessage(pluginDisableMessage);
				}
			}
			return true;
//RELOAD PLUGIN
		} else if (args[0].equalsIgnoreCase("reload")) {
		if ((!player.hasPermission("fsp.reload")) && (!player.hasPermission("fsp.*"))) {
			player.sendMessage(noAccessMessage);
		} else {
			player.sendMessage(pluginReloadMessage);
			// Reload replaces the in-memory config with the file on disk, then saving writes it
			// straight back.
			plugin.reloadConfig();
			plugin.saveConfig();
			player.sendMessage(pluginReloadSuccessMessage);
			System.out.println("[Sleep Percents] Plugin has been reloaded by " + player.getName() + "!");
			}
		return true;
		} else {
		
//PLUGIN DISABLED SECTION
		
		if(pluginDisabled) {
			System.out.println(args[0].toLowerCase() == "toggle");
			player.sendMessage(pluginDisabledMessage);
			return true;
		} else {
			
			
			
			// Without permission this branch is skipped, and the method falls through to return
			// false without a message.
			if((args[0].equalsIgnoreCase("percentage")) && ((player.hasPermission("fsp.setpercent")) | (player.hasPermission("fsp.*")))){
            try{
                  // A missing second argument or a non-number throws, and both cases land in the
                  // catch below.
                  int percentage = Integer.parseInt(args[1]);

                  // Only 0 to 100 inclusive is stored; for example, "fsp percentage 150" throws
                  // here and sends the fail message.
                  if (percentage >= 0 && percentage <= 100){
                    plugin.getConfig().set("Percentage", percentage);
                    plugin.saveConfig();
                    player.sendMessage(setPercentageSuccess);
                    return true;
                  }else{
                    throw new Exception();
                  }
				}catch(Exception e){
                  sender.sendMessage(setPercentageFail);
                  return false;
                }
			}
        }		
      }
return false;
}
}
