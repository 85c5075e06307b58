/*
 * Loads the plugin from target/classes into a stub server whose console output goes to a buffer,
 * drives it with console lines, and checks the broadcasts, player messages and saved config. Each
 * test starts in a fresh temporary folder with three players joined and the time at 13000. Because
 * run clears the buffer first, each call returns only the output of its own lines, and the setup
 * output is dropped.
 */
package com.talretix.sleeppercents;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// At night: A has fsp.*, B no permission, C fsp.reload.
public class SleepPercentsTest {
	static final String USAGE = "/fsp [toggle|reload|percentage <0-100>]\n";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Path config;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder.getRoot(), System.out);
		server.load(new File("target/classes"));
		config = folder.getRoot().toPath().resolve("plugins/SleepPercents/config.yml");
		run("join A fsp.*", "join B", "join C fsp.reload", "time 13000");
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), "UTF-8");
	}

	@Test
	public void enableWritesEveryDefaultKey() throws Exception {
		// Enabling with no saved file must write out the bundled defaults unchanged.
		assertEquals(read(new File("target/classes/config.yml").toPath()), read(config));
	}

	@Test
	public void bedBroadcastsTheShareAndSkipsNothingBelowIt() throws Exception {
		assertEquals("", run("sleep B cancelled", "sleep C cancelled"));
		// A alone is 1 of 3 online, which is 33.0% and under 50%, so the time stays at 13000.
		assertEquals("[Broadcast] §eA sleeps (33.0% of 50%).\nTime: 13000\n", run("sleep A", "time"));
	}

	@Test
	public void theNightIsSkippedFromThePercentageOfOnlinePlayersUpWithNoWakeMessageAfter() throws Exception {
		// With C gone, A is 1 of 2, exactly 50%, which is enough: the skip is broadcast before A's
		// line and the time becomes 0.
		assertEquals("[Broadcast] §6Night skipped.\n[Broadcast] §eA sleeps (50.0% of 50%).\nTime: 0\n", run("quit C", "sleep A", "time"));
		// Waking after the skip prints nothing, and at time 11999 B reaches 50% again but no skip
		// follows.
		assertEquals("Time: 11999\n[Broadcast] §eB sleeps (50.0% of 50%).\n", run("wake A", "time 11999", "sleep B"));
	}

	@Test
	public void leavingBedBroadcastsAtNight() throws Exception {
		assertTrue(run("sleep A", "wake A").endsWith("[Broadcast] §eA woke up (0.0% of 50%).\n"));
	}

	@Test
	public void aStormClearsOnAboutOneSkipInFive() throws Exception {
		int cleared = 0;
		for (int i = 0; i < 200; i++) {
			// Two of three in bed is 66.7%, so each round skips a stormy night, and the last line
			// shows the weather left after it.
			cleared += run("time 13000", "weather storm", "sleep A", "sleep B", "wake A", "wake B", "weather").endsWith("clear\n") ? 1 : 0;
		}
		// One in five of 200 is about 40, and the wide bounds let random runs pass.
		assertTrue(cleared + " of 200", cleared > 15 && cleared < 70);
	}

	@Test
	public void helpListsTheSubcommandsInColour() throws Exception {
		assertTrue(run("B /fsp").startsWith("[to B] §6/fsp toggle §7- on or off\n[to B] §6/fsp reload\n"));
	}

	@Test
	public void toggleNeedsItsPermissionAndDisablesBedsAndOtherSubcommands() throws Exception {
		assertEquals("[to B] §cNo access.\n", run("B /fsp toggle"));
		assertTrue(run("A /fsp toggle").endsWith("[to A] §cPlugin off.\n"));
		assertTrue(read(config).contains("Plugin_Disabled: true"));
		String quiet = run("sleep A", "sleep B", "A /fsp percentage 1", "time");
		assertTrue(quiet, quiet.endsWith("[to A] §cThe plugin is off.\nTime: 13000\n") && !quiet.contains("Broadcast"));
		// A and B went to bed while the plugin was off and never left, so C's bed makes 3 of 3,
		// which is 100%.
		assertTrue(run("A /fsp toggle", "sleep C").endsWith("on.\n[Broadcast] §6Night skipped.\n[Broadcast] §eC sleeps (100.0% of 50%).\n"));
	}

	@Test
	public void reloadNeedsItsPermissionAndPicksUpAnEditEvenWhileDisabled() throws Exception {
		run("A /fsp toggle");
		// The file is edited while the plugin is off, so only the reload can pick up 30.
		Files.write(config, read(config).replace("Percentage: 50", "Percentage: 30").getBytes("UTF-8"));
		assertTrue(run("B /fsp reload", "C /fsp reload").startsWith("[to B] §cNo access.\n[to C] §eReloading...\n[to C] §aReloaded.\n"));
		assertTrue(run("A /fsp toggle", "sleep A").endsWith("(33.0% of 30%).\n"));
	}

	@Test
	public void percentageSavesZeroToHundredAndRefusesTheRest() throws Exception {
		assertEquals("[to A] §aPercentage set.\n[to A] §aPercentage set.\n", run("A /fsp percentage 0", "A /fsp percentage 100"));
		String fail = "[to A] §cUse 0 to 100.\n[to A] " + USAGE;
		// Out-of-range, non-numeric and missing values all get the range message and then the
		// usage; B, who lacks the permission, gets only the usage.
		assertEquals(fail + fail + fail + "[to B] " + USAGE, run("A /fsp percentage 101", "A /fsp percentage abc", "A /fsp percentage", "B /fsp percentage 5"));
		assertTrue(read(config).contains("Percentage: 100"));
	}

	@Test
	public void theConsoleIsToldToBeAPlayer() throws Exception {
		// The console output has no [to ...] prefix because the server itself is the sender.
		assertEquals("You must be a player to use this command.\n" + USAGE, run("fsp"));
	}
}
