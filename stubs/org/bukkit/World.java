// Stand-in for the Bukkit API, with no thunder and no ticks: a weather duration of 0 ends it.
package org.bukkit;

public class World {
	private long time;
	private boolean storm;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public void setWeatherDuration(int duration) {
		storm &= duration > 0;
	}

	public void setThunderDuration(int duration) {
	}

	public void setThundering(boolean thundering) {
	}
}
