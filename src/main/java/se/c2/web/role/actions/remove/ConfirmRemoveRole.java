/*
 * Finds the users who hold the role named by the "roleName" request parameter and prepares the
 * confirmation page shown before that role is removed. The user collection goes into the session
 * as "userCol", where ProcessRemoveRole reads it on the next request. The role name and the number
 * of users go into request attributes for the page.
 */
package se.c2.web.role.actions.remove;

import java.io.IOException;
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

import se.c2.business.entity.user.UserCollection;
import se.c2.business.entity.user.UserFacade;
import se.c2.web.actions.EngineAction;

public class ConfirmRemoveRole extends EngineAction {
	private static final Logger logger = LoggerFactory.getLogger(ConfirmRemoveRole.class.getName());
	/**
	 * This class will have information about the role be deleted and the
	 * users who has this role.
	 */

	@Override
    public ActionForward process( ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response )
			throws ServletException, IOException {

		HttpSession httpSession = request.getSession();
		engine.getSession();

		String roleName = request.getParameter("roleName");
		request.setAttribute("roleName", roleName);
		List<String> roles = new ArrayList<String>();
		roles.add(roleName);

		UserFacade userFacade = new UserFacade();
		// The query gets a one-element role list, so only users of this single role are returned.
		UserCollection userCol = userFacade.getSystemUsers("login", roles);
		if ( userCol != null && !userCol.getUsers().isEmpty() ) {
			httpSession.setAttribute("userCol", userCol);
			request.setAttribute("userSize", userCol.getUsers().size());
		} else {
			// Setting null removes any collection left by an earlier confirmation, so
			// ProcessRemoveRole never acts on the users of another role.
			httpSession.setAttribute("userCol", null);
			request.setAttribute("userSize", 0);
		}
		
		return mapping.findForward("success");
	}
}
