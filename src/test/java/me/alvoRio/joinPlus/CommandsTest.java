/*
 * Runs console scripts through Console.run, each starting a new Server that loads and enables the
 * plug-in and prints a tagged line per effect, and checks the /jp subcommands and the config.yml
 * that enabling writes. Each test first removes plugins/, so its first run is the server's first.
 */
package me.alvoRio.joinPlus;

import static me.alvoRio.joinPlus.Console.has;
import static me.alvoRio.joinPlus.Console.hasNot;
import static me.alvoRio.joinPlus.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Enabling and the /jp commands, through the stand-in server. */
class CommandsTest {
	static final String NO = "You dont have permission for this command!";

	@BeforeEach
	void clear() throws Exception {
		Console.clear();
	}

	@Test
	void enableWritesEveryDefaultAndKeepsAnAdminsValue() throws Exception {
		has(run(), "[server] joinPlus enabled");
		String config = Console.read("config.yml");
		has(config, "quiz:\n  enable: false\n", "firstjoin:\n      output: Welcome to the server!", "additem:\n  join: '0'",
				"nodamage:\n  firstjoin: 30\n  join: 5", "radius: 200", "suffix:\n  admin: ''\n  default: ''", "timezone: 0");
		// Counts keys holding a value on their own line, as ': ' followed by a non-newline:
		// 'enable: false' counts, the section 'quiz:' does not.
		assertEquals(36, config.split(": [^\\n]").length - 1);
		Console.write("config.yml", config.replace("radius: 200", "radius: 7"));
		has(run(false), "[server] joinPlus enabled");
		has(Console.read("config.yml"), "radius: 7", "timezone: 0");
	}

	@Test
	void infoShowsTheVersionOfPluginYml() throws Exception {
		has(run("join Al", "Al /jp"), "[to Al] joinPlus:", "[to Al] version: 1.0", "[to Al] /jp randomspawn <name>");
	}

	@Test
	void setspawnTakesThePlayersBlock() throws Exception {
		String out = run("join Al", "move Al 5.7 70 -3.2", "Al /jp setspawn", "perm Al setspawn", "Al /jp setspawn", "join Bo",
				"perm Bo jp.*", "move Bo 1 64 1", "Bo /joinPlus setspawn");
		// The spawn takes the position cut to whole numbers: 5.7 70 -3.2 gives 5 70 -3, so -3.2
		// goes toward zero, not down to -4.
		has(out, "[to Al] " + NO, "[world] spawn at 5.0 70.0 -3.0", "[to Al] sets spawn at x:5 y:70 z:-3", "[world] spawn at 1.0 64.0 1.0");
	}

	@Test
	void spawnTeleportsToTheSpawnOfWorld() throws Exception {
		String out = run("join Al", "move Al 9 64 9", "Al /jp spawn", "perm Al spawn", "Al /jp spawn");
		has(out, "[to Al] " + NO, "[Al] teleported to 0.0 64.0 0.0");
	}

	@Test
	void totaltimeCountsTheTicksLived() throws Exception {
		// 1801220 ticks at 20 per second are 90061 seconds: 86400 for a day, 3600 for an hour, and
		// 61 for 1 minute 1 second.
		String out = run("join Al", "perm Al jp.totaltime.me", "join Bo", "perm Bo jp.totaltime.others", "tick 1801220", "Al /jp totaltime",
				"Bo /jp totaltime", "Bo /jp totaltime al", "Bo /jp totaltime Zed", "console /jp totaltime Al");
		String time = "played time without relog: 1 days; 1 hours; 1 minutes 1 seconds";
		// Bo holds only the others permission: his own time is refused, Al's is shown though named
		// in lower case, and offline Zed is not.
		has(out, "[to Al] " + time, "[to Bo] " + NO, "[to Bo] " + time, "[to Bo] The player is not online.",
				"[to CONSOLE] This command can only be used by a player.");
		hasNot(out, "[error]");
	}

	@Test
	void firstjoinShowsTheFirstJoinWithTheTimezone() throws Exception {
		Console.write("config.yml", "timezone: 3");
		// Before and after bracket the run, so the shown time must match one of them plus the 3
		// timezone hours.
		ZonedDateTime before = ZonedDateTime.now(ZoneOffset.UTC);
		String out = run("join Al", "join Bo", "Al /jp firstjoin", "Bo /jp firstjoin Al", "perm Bo jp.firstjoin.others", "quit Al",
				"Bo /jp firstjoin Al", "Bo /jp firstjoin Zed");
		ZonedDateTime after = ZonedDateTime.now(ZoneOffset.UTC);
		has(out, "[to Bo] " + NO, "[to Bo] The player has never joined.");
		Matcher shown = Pattern.compile("\\[to (Al|Bo)\\] year: (\\d+)  day: \\d+  hour: (\\d+)  minute: (\\d+)  second: \\d+").matcher(out);
		for (String player : new String[] { "Al", "Bo" }) {
			assertTrue(shown.find(), out);
			assertEquals(player, shown.group(1));
			String hour = shown.group(3) + ":" + shown.group(4);
			assertTrue(hour.equals(before.getHour() + 3 + ":" + before.getMinute()) || hour.equals(after.getHour() + 3 + ":" + after.getMinute()), out);
		}
	}

	@Test
	void randomspawnLandsAtTheRadiusInTheFirstAirBlockAndAtTheSpawnForRadius0() throws Exception {
		Console.write("config.yml", "randomspawn:", "  radius: 100");
		// Al first lacks jp.randomspawn.me, then moves underground to y 10 before the allowed try;
		// Bo never joined, so even with the others permission he is not online.
		String out = run("join Al", "Al /jp randomspawn", "perm Al jp.randomspawn.me", "move Al 0 10 0", "Al /jp randomspawn", "Al /jp randomspawn Bo",
				"perm Al jp.randomspawn.others", "Al /jp randomspawn Bo");
		has(out, "[to Al] " + NO, "[to Al] The player is not online.");
		Matcher to = Pattern.compile("\\[Al\\] teleported to (\\S+) (\\S+) (\\S+)").matcher(out);
		assertTrue(to.find(), out);
		double x = Double.parseDouble(to.group(1)), z = Double.parseDouble(to.group(3));
		assertEquals(100, Math.sqrt(x * x + z * z), 1);
		// The flat world has stone below 64 and air from 64, so landing at 64.0 is the first air
		// block.
		assertEquals("64.0", to.group(2));
		Console.write("config.yml", "randomspawn:", "  radius: 0");
		// Radius 0 must land on the spawn; the timeout fails the test instead of hanging if the
		// search never ends.
		has(assertTimeoutPreemptively(Duration.ofSeconds(20), () -> run("op Al", "join Al", "Al /jp randomspawn")), "[Al] teleported to 0.0 64.0 0.0");
	}

	@Test
	void anUnknownSubcommandShowsTheUsage() throws Exception {
		String out = run("join Al", "Al /jp foo");
		hasNot(out, "[error]");
		has(out, "[to Al] /jp [setspawn|spawn|totaltime [player]|firstjoin [player]|randomspawn [player]]");
	}
}
