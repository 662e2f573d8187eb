/*
 * Writes admin settings to config.yml, runs console scripts through Console.run and checks the
 * plug-in's join and quit work in the printed lines. Players persist through a run, so 'quit Al'
 * then 'join Al' is a return; each new run is a new server that keeps only the files under
 * plugins/joinPlus.
 */
package me.alvoRio.joinPlus;

import static me.alvoRio.joinPlus.Console.count;
import static me.alvoRio.joinPlus.Console.has;
import static me.alvoRio.joinPlus.Console.hasNot;
import static me.alvoRio.joinPlus.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The join and quit jobs on an admin's config.yml, through the stand-in server. */
class JoinQuitTest {
	@BeforeEach
	void clear() throws Exception {
		Console.clear();
	}

	/** What the server printed for each join, up to its join message. */
	static String[] joins(String out) {
		// Server prints [join message] after each join event, so element i ends with the lines of
		// join i, counting from 0.
		return out.split("\\[join message\\]");
	}

	@Test
	void joinMessageTellsAFirstJoinFromAReturn() throws Exception {
		Console.write("config.yml", "message:", "  join:", "    output: Back again", "    firstjoin:", "      output: Hello new one");
		String out = run("join Al", "quit Al", "join Al");
		has(out, "[join message] Hello new one\n", "[join message] Back again\n");
		assertTrue(out.indexOf("Hello new one") < out.indexOf("Back again"));
	}

	@Test
	void randomspawnMovesOnlyAFirstJoin() throws Exception {
		Console.write("config.yml", "randomspawn:", "  enable: true", "  radius: 50");
		String out = run("join Al", "quit Al", "join Al");
		Matcher to = Pattern.compile("\\[Al\\] teleported to (\\S+) 64.0 (\\S+)").matcher(joins(out)[0]);
		assertTrue(to.find(), out);
		assertEquals(50, Math.hypot(Double.parseDouble(to.group(1)), Double.parseDouble(to.group(2))), 1);
		// Only the first join was searched, so one teleport in all means the return stayed put.
		assertEquals(1, count(out, "teleported"));
	}

	@Test
	void gamemodeOfAFirstJoinIsKept() throws Exception {
		Console.write("config.yml", "gamemode:", "  force: true", "  firstjoin: 1", "  join: 2");
		String[] joins = joins(run("join Al", "quit Al", "join Al"));
		// Modes are numbered SURVIVAL, CREATIVE, ADVENTURE, so firstjoin 1 is CREATIVE and join 2
		// ADVENTURE.
		has(joins[0], "[Al] game mode CREATIVE");
		hasNot(joins[0], "ADVENTURE");
		has(joins[1], "[Al] game mode ADVENTURE");
	}

	@Test
	void xpOfAReturnIsAddedToTheLevel() throws Exception {
		Console.write("config.yml", "xp:", "  firstjoin: 5", "  join: 3");
		String out = run("join Al", "join Bo", "quit Al", "quit Bo", "perm Al jp.getxp", "join Al", "join Bo");
		// Al's return adds 3 to level 5, giving 8; Bo, without jp.getxp, gets a level only on his
		// first join.
		has(joins(out)[0], "[Al] level 5");
		has(out, "[Al] level 8");
		assertEquals(1, count(out, "[Bo] level"), out);
	}

	@Test
	void moneyGoesThroughVault() throws Exception {
		Console.write("config.yml", "money:", "  firstjoin: 100", "  join: 10");
		String out = run("join Al", "quit Al", "perm Al jp.money.join", "join Al", "join Bo", "quit Bo", "join Bo");
		// The return, allowed by jp.money.join, adds 10 to the first join's 100.
		has(out, "[to Al] You get 100.0dollars", "[economy] Al gets 10.0, balance 110.0");
		assertEquals(1, count(out, "[economy] Bo"), out);
		out = run(false, "join Al", "quit Al", "perm Al jp.*", "join Al");
		hasNot(out, "dollars", "economy", "[error]");
	}

	@Test
	void healthAndFoodOfAFirstJoinAndOfAPermittedReturn() throws Exception {
		Console.write("config.yml", "health:", "  enable: true", "  firstjoin: 10", "  join: 15", "food:", "  enable: true", "  firstjoin: 5",
				"  join: 6");
		String out = run("join Al", "join Bo", "quit Al", "quit Bo", "perm Al jp.health", "perm Al jp.food", "join Al", "join Bo");
		has(joins(out)[0], "[Al] health 10.0", "[Al] food 5");
		has(out, "[Al] health 15.0", "[Al] food 6");
		assertEquals(1, count(out, "[Bo] health"), out);
		assertEquals(1, count(out, "[Bo] food"), out);
	}

	@Test
	void displayNameHasTheAdminsOrTheDefaultPrefixAndSuffix() throws Exception {
		// The default config prints no display name; clearing lets the next run start from the
		// admin's file alone.
		hasNot(run("join Bo"), "display name");
		Console.clear();
		Console.write("config.yml", "prefix:", "  admin: '[Boss]'", "suffix:", "  admin: '*'", "  default: '~'");
		String out = run("perm Al jp.admin", "join Al", "join Bo", "Bo hi");
		// Bo's [Player] prefix is not in the written file, so it comes from the defaults that
		// enabling fills in.
		has(out, "[Al] display name [Boss] Al *", "[Bo] display name [Player] Bo ~", "[to Al] <[Player] Bo ~> hi");
	}

	@Test
	void joinCommandIsDispatchedAsThePermittedPlayer() throws Exception {
		Console.write("config.yml", "join:", "  command: jp spawn");
		// Only Al holds jp.join_command, so only his join dispatches 'jp spawn', as himself.
		String out = run("perm Al jp.join_command", "perm Al spawn", "join Al", "join Bo");
		has(out, "[command by Al] /jp spawn", "[Al] teleported to 0.0 64.0 0.0");
		hasNot(out, "command by Bo");
	}

	@Test
	void playeronlineCountsTheOnlinePlayers() throws Exception {
		has(run("join Al", "join Bo"), "[to Bo] Actually there are 2 player on this server.");
	}

	@Test
	void joinEffectUnlessNojoineffect() throws Exception {
		String out = run("join Al", "perm Bo jp.nojoineffect", "join Bo");
		// Twenty flame effects at the spawn all come from Al's join, as Bo holds jp.nojoineffect.
		assertEquals(20, count(out, "[world] effect MOBSPAWNER_FLAMES at 0.0 64.0 0.0"), out);
		has(out, "[Al] potion effect CONFUSION");
		hasNot(out, "[Bo] potion");
	}

	@Test
	void itemsAreGivenInPairsAndNotForAnOddCount() throws Exception {
		Console.write("config.yml", "additem:", "  firstjoin: stone 64 dirt 32", "  join: apple 2 bread");
		String out = run("perm Al jp.additem", "join Al", "quit Al", "join Al");
		// The first join's four words make two item-count pairs, each a console /give; the
		// return's three words make none.
		has(out, "[command by CONSOLE] /give Al stone 64\n[command by CONSOLE] /give Al dirt 32\n");
		assertEquals(2, count(out, "/give"), out);
	}

	@Test
	void spawnProtectionInSeconds() throws Exception {
		Console.write("config.yml", "nodamage:", "  firstjoin: 3", "  join: 2");
		String[] joins = joins(run("join Al", "quit Al", "join Al"));
		// Seconds become ticks at 20 per second: 3 gives 60, 2 gives 40.
		has(joins[0], "[Al] no damage for 60 ticks");
		has(joins[1], "[Al] no damage for 40 ticks");
	}

	@Test
	void lightningStrikesAnOpOrAListedPlayer() throws Exception {
		Console.write("config.yml", "join:", "  effect:", "    bolt:", "      join: true");
		has(run("op Al", "join Al"), "[world] lightning at 0.0 64.0 0.0");
		Console.write("Spieler.txt", "Cy");
		String out = run("join Bo", "join Cy");
		// Bo is neither op nor listed, so the one lightning, printed after his join message, is
		// Cy's.
		assertEquals(1, count(out, "lightning"), out);
		assertTrue(out.indexOf("lightning") > out.indexOf("[join message]"), out);
	}

	@Test
	void quitSaysGoodbyeAndBansWhenQuitIsDisabled() throws Exception {
		has(run("join Al", "quit Al", "join Al"), "[broadcast] Good Bye, Al", "[server] Al left");
		Console.write("config.yml", "quit:", "  enable: false");
		// With quit disabled, Al is banned on leaving and his rejoin is refused, while Bo's .quit
		// permission spares him.
		String out = run("join Al", "perm Bo .quit", "join Bo", "quit Al", "quit Bo", "join Al", "join Bo");
		has(out, "[Al] banned true", "[server] Al is banned");
		hasNot(out, "Bo is banned");
	}
}
