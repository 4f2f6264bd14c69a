package se.c2.web.user.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.c2.business.entity.user.User;
import se.c2.business.entity.user.role.Role;

public class UserAdminUtilities {

	/** The fields of the user that the user pages show: login, name, email and roles (comma-separated). */
	public static Map<String, String> setUserData(User user) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("login", user.getLogin());
		data.put("name", user.getName());
		data.put("email", user.getEmail());
		List<String> roles = new ArrayList<String>();
		for (Role role : user.getRoles().getRoles()) {
			roles.add(role.getName());
		}
		data.put("roles", String.join(",", roles));
		return data;
	}
}
