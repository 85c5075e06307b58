/*
 * Tracks which players are in bed and checks the sleeping share of online players against the
 * configured percentage each time one enters or leaves while enabled. At night, reaching the
 * threshold sets the configured world to morning, announces it and may end a storm. It also
 * broadcasts enter and leave messages showing the current and needed percentages.
 */
package com.talretix.sleeppercents.event;

import com.talretix.sleeppercents.MainRegistry;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;

public class BedEvents implements Listener{
	
	public MainRegistry plugin;
	
	public BedEvents(MainRegistry plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Shared by both handlers. Entries are added and removed even while disabled, so the count
	 * stays right after toggling back on.
	 */
	List<Player> playersSleeping = new ArrayList<Player>();
	
	/**
	 * Cancelled bed entries are skipped, so a player refused a bed is not counted.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onBedEnter(final PlayerBedEnterEvent event){
		boolean pluginDisabled = plugin.getConfig().getBoolean("Plugin_Disabled");
		playersSleeping.add(event.getPlayer());
		
		if (!(pluginDisabled)) {
			updateSleepPercentage("enter", event.getPlayer());
		}	
	}
	
	@EventHandler
	public void onBedLeave(final PlayerBedLeaveEvent event){
		boolean pluginDisabled = plugin.getConfig().getBoolean("Plugin_Disabled");
		playersSleeping.remove(event.getPlayer());
		
		if (!(pluginDisabled)) {	
			updateSleepPercentage("leave", event.getPlayer());
		}
	}
	 
	private void updateSleepPercentage(String event, Player player){
		boolean pluginDisabled = plugin.getConfig().getBoolean("Plugin_Disabled");
		int percentageToSleep = plugin.getConfig().getInt("Percentage");
		String playerSleepMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Player_Sleep"));
		String playerWakeMessage = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Player_Wake"));
		String setDayMessage =  ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Text.Day_Message"));
		String worldName = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("World"));
		boolean changeWeather = plugin.getConfig().getBoolean("Change_Weather");
//-------------------------
// GET SLEEP PERCENTAGE	|	
//-------------------------			
		int playersOnline = Bukkit.getOnlinePlayers().length;
		// Counts sleepers in any world against all online players; for example, 2 of 5 gives 40.0,
		// which meets a threshold of 40.
		float percentage = ((float) playersSleeping.size() / playersOnline) * 100;
//---------------	
//CHECK PERCENT	|
//---------------
		if ((!pluginDisabled) && (Bukkit.getWorld(worldName).getTime() >= 12000) && (percentage >= percentageToSleep)) {
			World world = Bukkit.getWorld(worldName);
			world.setTime(0);
			Bukkit.broadcastMessage(setDayMessage);
			if (changeWeather) {
				// Gives a whole number from 0 to 19, and only 6 to 9 pass, so a storm clears on 4
				// in 20 skips.
				double random =  Math.floor(Math.random() * 20.0);
				if ((random > 5) && (random < 10)) {
					if (world.hasStorm()) {
						world.setWeatherDuration(0);
						world.setThunderDuration(0);
						world.setThundering(false);
					}
				}
			}
		}
//---------------
//MESSAGE CHECK	|
//---------------
		if (event == "enter") {
			String message = playerSleepMessage.replaceAll("%pl", player.getDisplayName());
			// Math.floor returns a double, so 40 percent shows as 40.0%.
			message = message.replaceAll("%pc", Math.floor(percentage) + "%");
			message = message.replaceAll("%mpc", percentageToSleep + "%");
			Bukkit.broadcastMessage(message);
		} else if (event == "leave") {
			// Leaving before time 12000, including right after a skip set the time to 0,
			// broadcasts nothing.
			if (Bukkit.getWorld(worldName).getTime() >= 12000) {
			String message = playerWakeMessage.replaceAll("%pl", player.getDisplayName());
			message = message.replaceAll("%pc", Math.floor(percentage) + "%");
			message = message.replaceAll("%mpc", percentageToSleep + "%");
			Bukkit.broadcastMessage(message);
			}
		}
	}
}
