/*
 * A mutable, ordered list of users that callers fill through getUsers.
 */
package se.c2.business.entity.user;

import java.util.ArrayList;
import java.util.List;

public class UserCollection {

	private final List<User> users = new ArrayList<User>();

	public List<User> getUsers() {
		return users;
	}
}
