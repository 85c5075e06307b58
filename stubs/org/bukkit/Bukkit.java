// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
	static Server server;

	public static Player[] getOnlinePlayers() {
		return server.players.values().toArray(new Player[0]);
	}

	public static World getWorld(String name) {
		return name.equals("world") ? server.world : null;
	}

	/**
	 * Only prints once, where Bukkit messages every player.
	 */
	public static void broadcastMessage(String message) {
		server.out.println("[Broadcast] " + message);
	}
}
