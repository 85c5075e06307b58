// Stand-in for a Minecraft server and its console.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A concrete class driven by typed console lines, whereas Bukkit's Server is an interface that the
 * server software implements.
 */
public class Server implements CommandSender {
	private final File folder;
	final PrintStream out;
	final World world = new World();
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();

	public Server(File folder, PrintStream out) {
		this.folder = new File(folder, "plugins");
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (String arg : args) {
			server.load(new File(arg));
		}
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine() && server.run(in.nextLine())) {
		}
		server.stop();
	}

	public void load(File location) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { location.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		description.getCommands().forEach((name, command) -> commands.put(name, new Command((String) command.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(this, description, new File(folder, description.getName() + "/config.yml"), loader.findResource("config.yml"));
		plugins.add(plugin);
		// Calls onEnable straight after loading, with no onLoad call first as Bukkit makes.
		plugin.onEnable();
	}

	public boolean run(String line) throws Exception {
		String[] words = line.trim().split(" +");
		String[] rest = Arrays.copyOfRange(words, 1, words.length);
		switch (words[0]) {
		case "stop":
			return false;
		case "":
			break;
		case "join":
			players.put(rest[0], new Player(rest[0], Arrays.asList(rest).subList(1, rest.length), out));
			break;
		case "quit":
			players.remove(rest[0]);
			break;
		case "sleep":
			PlayerBedEnterEvent bed = new PlayerBedEnterEvent(players.get(rest[0]));
			bed.setCancelled(rest.length > 1);
			pluginManager.callEvent(bed);
			break;
		case "wake":
			pluginManager.callEvent(new PlayerBedLeaveEvent(players.get(rest[0])));
			break;
		case "time":
			world.setTime(rest.length > 0 ? Long.parseLong(rest[0]) : world.getTime());
			out.println("Time: " + world.getTime());
			break;
		case "weather":
			world.setStorm(rest.length > 0 ? rest[0].equals("storm") : world.hasStorm());
			out.println("Weather: " + (world.hasStorm() ? "storm" : "clear"));
			break;
		default:
			boolean byPlayer = rest.length > 0 && rest[0].startsWith("/");
			String[] typed = byPlayer ? rest : words;
			String label = typed[0].replace("/", "");
			commands.get(label).execute(byPlayer ? players.get(words[0]) : this, label, Arrays.copyOfRange(typed, 1, typed.length));
		}
		return true;
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public void sendMessage(String message) {
		out.println(message);
	}
}
