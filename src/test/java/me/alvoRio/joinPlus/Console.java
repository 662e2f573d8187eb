package me.alvoRio.joinPlus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;

/** Starts the stand-in server as the start does, in the folder the tests run in, and hands back what it printed. */
class Console {
	static final Path FOLDER = Paths.get("plugins/joinPlus");

	/** Removes plugins/, so that the next start is the server's first. */
	static void clear() throws IOException {
		if (Files.exists(FOLDER)) {
			try (Stream<Path> files = Files.walk(FOLDER.getParent())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** Writes a file of plugins/joinPlus, as an admin does. */
	static void write(String name, String... lines) throws IOException {
		Files.createDirectories(FOLDER);
		Files.write(FOLDER.resolve(name), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(FOLDER.resolve(name)), StandardCharsets.UTF_8);
	}

	static String run(boolean vault, String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new Server(new PrintStream(bytes, true, "UTF-8"), vault).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return bytes.toString("UTF-8");
	}

	static String run(String... lines) throws Exception {
		return run(true, lines);
	}

	static void has(String out, String... expected) {
		for (String line : expected) {
			assertTrue(out.contains(line), line + " missing from:\n" + out);
		}
	}

	static void hasNot(String out, String... unexpected) {
		for (String line : unexpected) {
			assertFalse(out.contains(line), line + " in:\n" + out);
		}
	}

	static int count(String out, String line) {
		return out.split(java.util.regex.Pattern.quote(line), -1).length - 1;
	}
}
