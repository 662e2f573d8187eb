/*
 * Runs the join quiz with quiz.enable true: questions come from Quiz.txt, a held player's chat is
 * taken as an answer, and solving the last question lists the player in Spieler.txt, after which
 * he moves and chats freely. Expected lines are built from the same § colour codes ChatColor
 * prints.
 */
package me.alvoRio.joinPlus;

import static me.alvoRio.joinPlus.Console.has;
import static me.alvoRio.joinPlus.Console.hasNot;
import static me.alvoRio.joinPlus.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The join quiz, through the stand-in server. */
class QuizTest {
	/**
	 * Blue asks, gold confirms and red fails; each message ends with white and the newline of its
	 * line.
	 */
	static final String BLUE = "\u00a79", GOLD = "\u00a76", RED = "\u00a7c", END = "\u00a7f\n";

	@BeforeEach
	void quizEnabled() throws Exception {
		Console.clear();
		Console.write("config.yml", "quiz:", "  enable: true", "  solved: Welcome aboard");
	}

	/** An admin's Quiz.txt: text on a marker's line and on the lines after it, two spaces between keywords. */
	static void adminsQuiz() throws Exception {
		Console.write("Quiz.txt", "Q: What is two", "and two?", "A: four", "Q:", "Name a block", "that explodes.", "Keyword: tnt  dynamite");
	}

	@Test
	void aNewPlayerGetsTheSampleQuiz() throws Exception {
		String out = run("join Al", "Al Add your answer, or keywords at this line. Follow this format to add up to 20 questions to your firstjoin quiz."
				+ " You can also add another line to your answer.");
		has(out, "[to Al] \u00a7eYou have to answer 2 questions before you can play on this server!" + END,
				"[to Al] " + BLUE + "Add your first question at this line." + END, "[to Al] " + BLUE + "Another question." + END);
		has(Console.read("Quiz.txt"), "\nKeyword:\n");
	}

	@Test
	void anUnlistedPlayerStandsStillAndIsNotHeard() throws Exception {
		String out = run("perm Bo jp.*", "join Bo", "join Al", "move Al 5 64 5", "Al hello", "Bo hi");
		has(out, "[Al] stands at 0.0 64.0 0.0", "[to Al] " + RED + "You failed.", "[to Bo] <[Admin] Bo > hi");
		// A held player's move is undone, his chat reaches nobody and he gets no one's chat.
		hasNot(out, "<Al>", "[to Al] <");
	}

	@Test
	void answersAreCheckedInTurnAndTheLastListsThePlayer() throws Exception {
		adminsQuiz();
		String out = run("perm Bo jp.*", "join Bo", "join Al", "Al five", "Al FOUR", "Al it is TNT", "Al four", "Al i use dynamite", "Bo hi");
		// A wrong answer restarts from the first question, even when given to the second.
		String failed = "[to Al] " + RED + "You failed. Do it once again" + END + "[to Al] " + BLUE + "What is two and two?" + END;
		String right = "[to Al] " + GOLD + "Right answer!" + END;
		// 'FOUR' passes the answer four whatever its case, 'it is TNT' fails keyword tnt, and 'i
		// use dynamite' passes dynamite; lines under a marker join with spaces.
		has(out, "[join message] Welcome to the server!\n" + failed + right + "[to Al] " + BLUE + "Name a block that explodes." + END + failed + right
				+ "[to Al] " + BLUE + "Name a block that explodes." + END + right + "[to Al] " + GOLD + "Welcome aboard" + END);
		assertEquals("Al", Console.read("Spieler.txt").trim());
		has(out, "[to Al] <[Admin] Bo > hi");
	}

	@Test
	void aQuizOfMoreThanTwentyQuestionsAsksTheFirstTwenty() throws Exception {
		StringBuilder quiz = new StringBuilder();
		for (int i = 1; i <= 22; i++) {
			quiz.append("Q: question " + i + "\nA: answer " + i + "\n");
		}
		Console.write("Quiz.txt", quiz.toString());
		// Of 22 questions only 20 are counted, and a right answer to the first moves on to
		// question 2.
		has(run("join Al", "Al answer 1"), "[to Al] \u00a7eYou have to answer 20 questions", "[to Al] " + BLUE + "question 2" + END);
	}

	@Test
	void aListedPlayerMovesAndChatsAfterARestart() throws Exception {
		adminsQuiz();
		run("join Al", "Al four", "Al tnt");
		// A new server reads Spieler.txt again, so Al, listed in the first run, is not held.
		String out = run("join Bo", "join Al", "move Al 5 64 5", "Al hello");
		hasNot(out, "[to Al] \u00a7eYou have to answer");
		has(out, "[Al] stands at 5.0 64.0 5.0", "[to Bo] <Al> hello");
	}

	@Test
	void aPlayerWithEveryPermissionIsNeverHeld() throws Exception {
		String out = run("perm Al jp.*", "join Al", "move Al 5 64 5", "Al hello");
		hasNot(out, "You have to answer");
		has(out, "[Al] stands at 5.0 64.0 5.0", "[to Al] <[Admin] Al > hello");
	}
}
