/*
 * Handles the edit wizard's step-one submit: every posted parameter is saved as step-one data and,
 * on the first pass only, the checked actions are seeded from the role named by defaultName so the
 * actions page shows its current permissions.
 */
package se.c2.web.role.actions.edit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import se.c2.AirportContext;
import se.c2.business.entity.permissions.Action;
import se.c2.business.entity.user.role.Role;
import se.c2.business.util.RequestParametersConvertor;
import se.c2.web.role.actions.create.NewRoleActions;

public class EditRoleActions extends NewRoleActions {
    @Override
    protected void setParametersToSession(HttpServletRequest request) {
        /*put following default parameters to session*/
        Map<String , String> editRoleStep1 = RequestParametersConvertor.loadAllParametersAsStrings(request);
        HttpSession httpSession = request.getSession();
        httpSession.setAttribute("editRoleStep1", editRoleStep1);

         String roleName = request.getParameter("defaultName");
         // A non-null map means the user already changed the checks in this wizard, so it is kept
         // rather than reloaded from the role.
         if (httpSession.getAttribute("editActionsChecked") == null){
             Map<String, String> actionsChecked = getRoleActions(roleName);
             httpSession.setAttribute("editActionsChecked", actionsChecked);
         }
     }

     /**
      * Maps each of the role's action names to checked, the same shape the other steps store under
      * editActionsChecked.
      */
     private Map<String, String> getRoleActions(String roleName) {
         Map<String, String> actions  = new HashMap<String, String>();
         Role  role = AirportContext.context().getRoleManager().getRoleInstance(roleName);

         List<Action> roleActions = role.getActionCollection();
         for (Action action : roleActions) {
             actions.put(action.getActionName(), "checked");
         }
         return actions;
     }
 }
