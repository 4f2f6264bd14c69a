package se.c2.web.util;

import java.io.File;

public class Utilities {

	/** The client is the name of the folder the web application runs from. */
	public static String getClientName(String realPath) {
		return realPath == null ? "" : new File(realPath).getName();
	}
}
