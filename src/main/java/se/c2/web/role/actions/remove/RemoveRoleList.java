/*
 * Prepares the page that lists every role so one can be chosen for removal. The roles are put in
 * the session as "adminRolesCol". The request gets two colour attribute names, localized label and
 * description texts, and the "roleName" parameter echoed back.
 */
package se.c2.web.role.actions.remove;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.business.entity.user.role.RoleCollection;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

/**
 * This class will show a list with all roles to select one of this to delete it.
 */

public class RemoveRoleList extends EngineAction {
    private static final Logger logger = LoggerFactory.getLogger(RemoveRoleList.class.getName());

    @Override
    public ActionForward process( ActionMapping mapping, ActionForm form,
                                  HttpServletRequest request, HttpServletResponse response )
            throws ServletException, IOException {

        HttpSession httpSession = request.getSession();
        engine.getSession();

        // The roles become "adminRolesCol", which ProcessRemoveRole uses for property cleanup and
        // then removes.
        RoleCollection roles = RoleCollection.getInstance(RoleCollection.ALL);

        // Overwrites any list left from an earlier visit, so ProcessRemoveRole sees the roles as
        // they were when this page was shown.
        httpSession.setAttribute("adminRolesCol", roles.getRoles());
        
        String[] colors = { "subActionBgColor", "actionHeaderBgColor" };
        request.setAttribute("color", colors);

        request.setAttribute("roleLabel", RM.getString("RoleAdministration",
                "roleLabel"));
        request.setAttribute("roleDescription", RM.getString(
                "RoleAdministration", "roleDescription"));

        String roleName = request.getParameter("roleName");
        // A missing parameter becomes an empty string, so the page always receives a String rather
        // than null.
        roleName = (roleName != null) ? roleName : "";

        request.setAttribute("roleName", roleName);

        return mapping.findForward("success");
    }


}
