package se.c2.business.util;

import java.util.ArrayList;
import java.util.List;

import se.c2.util.resources.RM;

public class ServletFacade {

	/** The languages of Settings: languageIndex is their count, language1..N their codes. */
	public static List<String> getLanguages() {
		List<String> languages = new ArrayList<String>();
		int count = Integer.parseInt(RM.getString("Settings", "languageIndex", "0", RM.SYSTEM));
		for (int i = 1; i <= count; i++) {
			languages.add(RM.getString("Settings", "language" + i, "", RM.SYSTEM));
		}
		return languages;
	}
}
