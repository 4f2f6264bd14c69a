package se.c2.business.entity.user;

import se.c2.AirportContext;
import se.c2.business.entity.user.role.Role;
import se.c2.business.entity.user.role.RoleCollection;

/**
 * A user of the system with the roles it holds; the first one is its default role.
 */
public class User {

	private final String login;
	private final String password;
	private final String name;
	private final String email;
	private final String parentLogin;
	private RoleCollection roles;

	public User(String login, String password, String name, String email, String parentLogin, RoleCollection roles) {
		this.login = login;
		this.password = password;
		this.name = name;
		this.email = email;
		this.parentLogin = parentLogin;
		this.roles = roles;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public RoleCollection getRoles() {
		return roles;
	}

	public void setRoles(RoleCollection roles) {
		this.roles = roles;
	}

	public Role getDefaultRole() {
		return roles.getRoles().isEmpty() ? null : roles.getRoles().get(0);
	}

	public Role getAirportRole() {
		return getDefaultRole();
	}

	/** The user this one was created under, or null. */
	public User getParentUser() {
		return parentLogin == null ? null : AirportContext.context().getUserManager().getUser(parentLogin);
	}
}
