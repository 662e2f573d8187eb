package me.alvoRio.joinPlus.SpeichernLaden;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import me.alvoRio.joinPlus.joinPlus;

/**
 * Die Spieler, die das Quiz gelöst haben: ein Name pro Zeile in "plugins/joinPlus/Spieler.txt".
 */
public class Spieler {

	// Referenz auf das Plugin, wird über initialisieren gesetzt.
	public static joinPlus plugin;

	/**
	 * Die Namen, wie sie zuletzt geladen wurden.
	 */
	public static ArrayList<String> player = new ArrayList<String>();

	private static File datei = new File("plugins/joinPlus/Spieler.txt");

	public static void initialisieren(joinPlus joinPlusInstanz) {
		plugin = joinPlusInstanz;
	}

	/**
	 * Liest die Datei, legt sie leer an, wenn sie fehlt, und gibt die Namen zurück.
	 */
	public static ArrayList<String> laden() {
		try {
			datei.createNewFile();
			player = new ArrayList<String>(Files.readAllLines(datei.toPath()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return player;
	}

	/**
	 * Fügt den Namen der Liste hinzu und schreibt die Liste in die Datei.
	 */
	public static void spieler_speichern(String name, ArrayList<String> liste) throws IOException {
		liste.add(name);
		Files.write(datei.toPath(), liste);
	}
}
