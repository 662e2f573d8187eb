package me.alvoRio.joinPlus.SpeichernLaden;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import me.alvoRio.joinPlus.joinPlus;

/**
 * Both static arrays are filled when the class loads, so Quiz.txt is read twice, once per array,
 * before initialisieren runs.
 */
public class Quiz {

	// Referenz auf das Plugin, wird über initialisieren gesetzt.
	public static joinPlus plugin;

	/**
	 * Diese Methode übernimmt die Initalisierung von plugin.
	 * 
	 * @param joinPlusInstanz
	 */
	public static void initialisieren(joinPlus joinPlusInstanz) {
		plugin = joinPlusInstanz;
	}

	/**
	 * Hier werden alle Antworten des Quiz gespeichert. Index 0 enthält den
	 * Text der Antwort, Index 1 einen boolischen Wert der angibt ob es sich um
	 * Stichwörter handelt.
	 */
	public static Object[][] antwort = laden(0);
	/**
	 * Hier werden alle Fragen des Quiz gespeichert.
	 */
	public static Object[][] frage = laden(1);

	/**
	 * Diese Methode lädt die Fragen bzw. Antworten des Quiz aus der Datei
	 * "Quiz.txt" und gibt sie als Array zurück.
	 * 
	 * Im Antwort-Array wird auf [20][1] die Anzahl der gelesenen Fragen
	 * gespeichert.
	 * 
	 * @param auswahl
	 *            0 für die Antworten, jeder andere Wert für die Fragen.
	 * @return ein Zwei Dimensionales Array mit den Antworten bzw. Fragen.
	 */
	@SuppressWarnings("resource")
	public static Object[][] laden(int auswahl) {
		// Creating the file first means the very first load reads the sample content instead of
		// failing.
		quiz_erstellen();
		// Rows 0 to 19 hold entries; row 20 of the answer array carries the question count.
		Object[][] fra = new Object[21][2];
		Object[][] ant = new Object[21][2];
		try {
			/*
			 * BufferedReader liest die vom FileReader übergebenen Daten aus der
			 * "Quiz.txt"
			 */
			BufferedReader br = new BufferedReader(new FileReader(
					"plugins/joinPlus/Quiz.txt"));
			/*
			 * Im String line wird die aktuelle Zeile der Textdatei gespeichert.
			 */
			String line = "";
			String schreibZeug = "";
			/*
			 * Diese Integer geben die nächste freie Zeile der Arrays an.
			 */
			int zAnt = 0;
			int zFra = 0;
			int fragenAnzahl = 0;
			// gibt an ob die aktuelle Antwort aus Stichwörtern besteht
			boolean stichwörter = false;

			// solange es eine Zeile gibt die gelesen werden kann, wird
			// die Methode wird nicht beendet
			while ((line = br.readLine()) != null) {

				// Splitting on single whitespace still yields one element for an empty line, so
				// index 0 is always present.
				String[] aktuelleZeile = line.split("\\s");

				if (aktuelleZeile[0].equalsIgnoreCase("Q:")) {
					// Only 20 questions fit, so reading ends at a 21st.
					if (fragenAnzahl == 20) {
						break;
					}
					fragenAnzahl++;
					ant[20][1] = fragenAnzahl;

					// A new question closes the answer gathered so far, flagged by the last A: or
					// Keyword: marker.
					if (schreibZeug != "") {
						int i = 1;
						while (true) {
							if (i >= aktuelleZeile.length) {
								if (!stichwörter) {
									ant[zAnt][0] = schreibZeug;
									ant[zAnt][1] = false;
									zAnt++;
								} else {
									ant[zAnt][0] = schreibZeug;
									ant[zAnt][1] = true;
									zAnt++;
								}
								schreibZeug = "";
								break;
							}
							i++;
						}
					}

					if (aktuelleZeile.length > 0) {
						for (int i = 1; i < aktuelleZeile.length; i++) {
							// Words after the marker are joined with one space, e.g. "Q: Add a
							// question" gives "Add a question".
							schreibZeug += (schreibZeug.isEmpty() ? "" : " ") + aktuelleZeile[i];
						}
					}

				} else if (aktuelleZeile[0].equalsIgnoreCase("A:")) {
					// The text gathered since Q: becomes the question.
					fra[zFra][0] = schreibZeug;
					schreibZeug = "";
					zFra++;
					stichwörter = false;

					if (aktuelleZeile.length > 0) {
						for (int i = 1; i < aktuelleZeile.length; i++) {
							schreibZeug += (schreibZeug.isEmpty() ? "" : " ") + aktuelleZeile[i];
						}
					}
				} else if (aktuelleZeile[0].equalsIgnoreCase("Keyword:")) {
					fra[zFra][0] = schreibZeug;
					schreibZeug = "";
					zFra++;
					// Marks the following answer text as keywords.
					stichwörter = true;

					if (aktuelleZeile.length > 0) {
						for (int i = 1; i < aktuelleZeile.length; i++) {
							schreibZeug += (schreibZeug.isEmpty() ? "" : " ") + aktuelleZeile[i];
						}
					}

				} else {
					// Continuation lines are appended whole, after one space.
					schreibZeug += (schreibZeug.isEmpty() ? "" : " ") + line;
				}
			}
			br.close();
			// Letzte Antwort speichern, wenn sie aus Stichwörtern besteht.
			if (stichwörter) {
				// The last answer has no following marker, so it is stored here without advancing
				// zAnt.
				ant[zAnt][0] = schreibZeug;
				ant[zAnt][1] = true;
			}
			// Letzte Antwort speichern, wenn sie keine Stichwörter sind.
			if (!stichwörter) {
				ant[zAnt][0] = schreibZeug;
				ant[zAnt][1] = false;
			}
		} catch (IOException e) {
			// On a read error, the arrays are returned with whatever was filled, the rest null.
			e.printStackTrace();
		} // Ende try
		if (auswahl == 0) {
			return ant;
		} else {
			return fra;
		}

	} // Ende laden

	/**
	 * Diese Methode erstellt die Quiz-Datei mit Beispielinhalt, falls sie noch
	 * nicht existiert.
	 */
	private static void quiz_erstellen() {
		// A relative path resolves against the server's working directory.
		File datei = new File("plugins/joinPlus/Quiz.txt");

		if (!datei.exists()) {
			/*
			 * try/catch weil das schreiben des files Fehler auslösen kann
			 */
			try {
				/*
				 * PrintWriter lässt mich zeilenweise schreiben. println(String)
				 * hängt dieses auch eine neue Zeile an. Der FileWriter öffnet
				 * ein File.
				 */

				PrintWriter bw = new PrintWriter(new FileWriter(
						datei.getPath()));

				bw.println("Q: Add your first question at this line.");
				bw.println("A:");
				bw.println("Add your answer, or keywords at this line. Follow this format to add up to 20 questions to your firstjoin quiz.");
				bw.println("You can also add another line to your answer.");
				bw.println("Q:");
				bw.println("Another question.");
				bw.println("Keyword:");
				bw.println("Some keywords: If the player writes one keyword in his answer it will be the right answer.");
				bw.println("Visit: http://plugins.example/quiz/   for more information");
				bw.flush();
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} // Ende if
	} // Ende quiz_erstellen
}
