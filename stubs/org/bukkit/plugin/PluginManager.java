// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				// Only bed-enter events count as cancellable, and handlers run without Bukkit's
				// priorities.
				if (handler != null && method.getParameterTypes()[0].isInstance(event) && !(handler.ignoreCancelled()
						&& event instanceof PlayerBedEnterEvent && ((PlayerBedEnterEvent) event).isCancelled())) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
