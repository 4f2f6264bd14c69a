/*
 * Starts the role asset access flow. It clears any session state left from an earlier edit and
 * puts the roles from RoleCollection.ALL into the session as rolesCol for the view.
 */
package se.c2.web.role.assetsaccess.actions;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.entity.user.role.RoleCollection;
import se.c2.web.actions.EngineAction;

public class SelectRole extends EngineAction {
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        HttpSession httpSession = request.getSession();
        // Clearing happens first, so a role chosen earlier does not carry over into a new
        // selection.
        removeParameters(httpSession);

        RoleCollection roles = RoleCollection.getInstance(RoleCollection.ALL);
        httpSession.setAttribute("rolesCol", roles.getRoles());

        return mapping.findForward("success");
    }

    private void removeParameters(HttpSession httpSession) {
        httpSession.removeAttribute("foldersAccess");
        httpSession.removeAttribute("filter");
        httpSession.removeAttribute("filterName");
        httpSession.removeAttribute("roleSelected");
    }
}
