/*
 * Carries out a confirmed role removal along one of three paths chosen by the "action" request
 * parameter: give the users new roles and then remove the role, delete the users and then remove
 * the role, or remove the role alone. The users come from the session's "userCol" (set by
 * ConfirmRemoveRole) and the role list from "adminRolesCol" (set by RemoveRoleList). Both
 * attributes are cleared at the end whatever the outcome. Each path ends in removeRole, which
 * drops the role from storage, the role manager and the family settings, then calls
 * checkAndDeleteRole for per-role properties. Helpers raise RuntimeExceptions carrying localized
 * text, which process shows as the page message.
 */
package se.c2.web.role.actions.remove;

import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.entity.user.User;
import se.c2.business.entity.user.UserCollection;
import se.c2.business.entity.user.UserFacade;
import se.c2.business.entity.user.role.Role;
import se.c2.business.entity.user.role.RoleCollection;
import se.c2.exceptions.user.FatalRoleException;
import se.c2.exceptions.user.RoleException;
import se.c2.exceptions.user.UserException;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

public class ProcessRemoveRole extends EngineAction {
	private static final Logger logger = LoggerFactory.getLogger(ProcessRemoveRole.class.getName());
	/**
	 * This class removes a role and users with this role or changes users to a
	 * different role.
	 */ 
	@Override
    public ActionForward process( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws ServletException, IOException {

		HttpSession httpSession = request.getSession();
		UserCollection userCol = (UserCollection) httpSession
				.getAttribute("userCol");
		String action = request.getParameter("action");
		String roleName = request.getParameter("roleName");
		List<Role> roleList = (List<Role>) httpSession
				.getAttribute("adminRolesCol");

		try {
			// An action value matching none of the three branches does nothing and sets no
			// message, but the session attributes are still cleared.
			if (action.equals("changeUsersRole")) {// Change users role and
													// remove role
				changeUsersRoleAndRemoveRole(request, userCol, roleList,
						roleName);

			} else if (action.equals("removeRoleWithUsers")) {// Remove users and
															// their role

				removeRoleWithUser(userCol, roleName, roleList, request);

			} else if (action.equals("removeRoleWithoutUser")) {

				removeRole(roleName, roleList);
				request.setAttribute("message", RM.getString("GUI_Role",
						"removeRoleConfirmPageMsg"));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			// For the helper paths this is a localized RM string, such as errorRemoveRole, which
			// the page shows instead of a confirmation.
			request.setAttribute("message", e.getMessage());
		}
		// Runs after both success and a caught failure, so the next removal starts without this
		// request's users and roles.
		destroySession(httpSession);
		return mapping.findForward("success"); // continue with next action.
	}

	private void destroySession(HttpSession httpSession) {
		httpSession.removeAttribute("adminRolesCol");
		httpSession.removeAttribute("userCol");
	}

	/**
	 * Removes only a defined role
	 * 
	 * @param roleName
	 * @param roleList
	 */

	private void removeRole(String roleName,
			List<Role> roleList) {
		try {

			RoleCollection roleCollection = RoleCollection.getEngineRoles();

			try {
				Role role = AirportContext.context().getRoleManager().getRoleInstance(roleName);
				// The role is taken out of the engine collection before deleteObject persists it.
				// If the lookup raises FatalRoleException, this step is skipped and deletion by
				// name still goes ahead.
				roleCollection.remove(role);
			} catch (FatalRoleException e) {
				logger.debug("Role is not exist: " + roleName);
			}		
			try{
				// A SQLException becomes errorRemoveRole and stops the method here, before the
				// role manager and property settings are touched.
				AirportContext.context().getBroker().deleteObject(roleCollection, ImmutableMap.of("roleName",roleName));
			} catch (SQLException ex) {
				ex.printStackTrace();
				throw new RuntimeException(RM.getString("RoleAdministration", "errorRemoveRole"));
			}
			AirportContext.context().getRoleManager().deleteRole(roleName);
			// Takes the role name out of the comma-separated parentRoles and childRoles settings,
			// so no family link still names it.
			AirportContext.context().getPropertyManager().deleteAndUpdateCSVRole(roleName,"UserFamilySupport.parentRoles","system");
			AirportContext.context().getPropertyManager().deleteAndUpdateCSVRole(roleName,"UserFamilySupport.childRoles","system");

			// roleList can be null when "adminRolesCol" is missing; checkAndDeleteRole then does
			// nothing.
			checkAndDeleteRole(roleList, roleName);

		} catch (RoleException e) {
			throw new RuntimeException(RM.getString("RoleAdministration",
					"errorRemoveRole"));
		}
	}

	/**
	 * Removes users and the role related to these users except the engine's
	 * user.
	 * 
	 * @param userCol
	 * @param roleName
	 * @param roleList
	 */
	private void removeRoleWithUser(UserCollection userCol, String roleName,
			List<Role> roleList, HttpServletRequest request) {
		try {
			boolean removeRole = true;
			UserFacade userFacade = new UserFacade();
			List<String> loginList = new ArrayList<String>();
			String isContentProvider = RM.getString("Settings",
					"ContentProvider");
			User user = null;

			// The logged-in engine user is never deleted, and its presence keeps the role. For
			// example, users alice, bob and the current user: alice and bob are deleted, the role
			// stays, and removeRoleWithOwnUserConfirmPageMsg is shown.
			for (int counter = 0; counter < userCol.getUsers().size(); counter++) {
				user = userCol.getUsers().get(counter);
				if (!engine.getUserName().equals(user.getLogin())) {
					loginList.add(user.getLogin());
				} else {
					removeRole = false;
				}
			}
			userFacade.deleteUsersAndSession(loginList);
			// Extended data is deleted only when the Settings value ContentProvider equals "true",
			// ignoring case.
			if (isContentProvider.equalsIgnoreCase("true")) {
				userFacade.deleteUserExtendedData(loginList);
			}
			try {
				// A folder deletion failure is only logged, so the role is still removed
				// afterwards.
				userFacade.deleteUsersFolder(loginList);
			} catch (Exception e) {
				logger.warn("Could not remove user folders when deleting users."
                        + e);
			}
			if (removeRole) {
				removeRole(roleName, roleList);
				request.setAttribute("message", RM.getString("GUI_Role",
						"removeWithOtherUserConfirmPageMsg"));
			} else {
				request.setAttribute("message", RM.getString("GUI_Role",
						"removeRoleWithOwnUserConfirmPageMsg"));
			}
		} catch (Exception e) {
			// Every failure, including one thrown by removeRole, is reported with the single
			// errorRemoveUserAndRole message.
			throw new RuntimeException(RM.getString("RoleAdministration",
					"errorRemoveUserAndRole"));
		}
	}

	/**
	 * Changes users to a different role than the one to be deleted and then
	 * deletes the role.
	 * 
	 * @param request
	 * @param userCol
	 * @param roleList
	 * @param roleName
	 */
	private void changeUsersRoleAndRemoveRole(HttpServletRequest request,
			UserCollection userCol, List<Role> roleList, String roleName) {
		try {
			User user = null;
			String newRoleSelected = "";
			RoleCollection roles = null;
			boolean removeAll = true;

			for (int counter = 0; counter < userCol.getUsers().size(); counter++) {
				// Parameters are 1-based: the user at index 0 reads "newRole1", index 1 reads
				// "newRole2". The page must therefore list users in userCol order.
				newRoleSelected = request.getParameter("newRole".concat(String
						.valueOf(counter + 1)));

				user = userCol.getUsers().get(counter);
				if (!user.getLogin().equals(this.engine.getUserName())) {
					try {
						roles = user.getRoles();
						// Clearing first replaces all of the user's roles, so the user ends with
						// exactly the one selected role.
						roles.clear();
						roles.add(AirportContext.context().getRoleManager().getRoleInstance(newRoleSelected));
						user.setRoles(roles);
						UserFacade.updateUser(user);
					} catch (FatalRoleException | UserException e) {
						// This user is left unchanged and the role is not removed.
						logger.debug("Role is not exist: " + newRoleSelected);
						// Aborts the whole loop: users updated before this one keep their new
						// role. The outer catch turns this into errorChangeUserRoleAndDeleteRole.
						throw new RuntimeException(e);
					}
				} else {
					// The current user keeps the role, so the role itself is not removed and the
					// "own user" message is shown.
					removeAll = false;
				}
			}
			if (removeAll) {
				removeRole(roleName, roleList);
				request.setAttribute("message", RM.getString("GUI_Role",
						"changeUserRoleConfirmPageMsg"));
			} else {
				request.setAttribute("message", RM.getString("GUI_Role",
						"changeWithOwnUserRoleConfirmPageMsg"));
			}
		} catch (Exception e) {
			throw new RuntimeException(RM.getString("RoleAdministration",
					"errorChangeUserRoleAndDeleteRole"));
		}
	}

	/**
	 * Check the roles and the actions to check if there is any role and delete its
	 * properties.
	 * 
	 * @param roles
	 * @param roleToDelete
	 */
	public void checkAndDeleteRole(List<Role> roles, String roleToDelete) {
		String role = "";
		// A null or empty list skips all property cleanup without error.
		if (roles != null && !roles.isEmpty()) {

			for (Role roleInList : roles) {
				role = roleInList.getName();
				// For roles A and B with B deleted: B's entry deletes
				// RoleAdministration.roleAccess_B, UserFamilySupport.parentRoles_B,
				// RoleAdministration.B and RoleAdministration.description_B. A's entry strips B
				// from the list in RoleAdministration.roleAccess_A.
				if (role.equals(roleToDelete)) {
					AirportContext.context().getPropertyManager().getAndDeletePropertyByPropKey(
							"RoleAdministration" + ".roleAccess_" + role);
					AirportContext.context().getPropertyManager().getAndDeletePropertyByPropKey(
							"UserFamilySupport" + ".parentRoles_" + role);
					AirportContext.context().getPropertyManager().getAndDeletePropertyByPropKey(
							"RoleAdministration" + "." + role);
					AirportContext.context().getPropertyManager().getAndDeletePropertyByPropKey(
							"RoleAdministration.description_" + role);
				} else {

					AirportContext.context().getPropertyManager().deleteAndUpdateCSVRole(roleToDelete,
							"RoleAdministration" + ".roleAccess_" + role,"system");
				}
			}
		}
	}
}
