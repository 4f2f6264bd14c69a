/*
 * When the user steps back from the edit wizard's actions page, stores the actions checked so far
 * under editActionsChecked, combining the request with the previous map through the create
 * wizard's helper.
 */
package se.c2.web.role.actions.edit;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import se.c2.web.role.actions.create.ChangeRoleActions;
import se.c2.web.role.actions.create.RoleActionBack;

public class EditRoleActionBack extends RoleActionBack {

    @Override
    protected void setActionCheckedToSession(HttpSession httpSession, HttpServletRequest request) {
        Map<String, String> previousActions = (Map)httpSession.getAttribute("editActionsChecked");
        Map<String, String> actionsChecked = ChangeRoleActions.getActionsChecked(request, previousActions);

        httpSession.setAttribute("editActionsChecked", actionsChecked);
    }
}
