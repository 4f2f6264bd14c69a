package se.c2.web.beans;

import se.c2.util.resources.RM;

/**
 * The image paths of the pages, from the Images resource.
 */
public class Images {

	public String getImage(String key) {
		return RM.getString("Images", key);
	}
}
