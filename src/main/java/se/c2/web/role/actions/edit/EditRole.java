/*
 * Starts the edit-role wizard: it clears the session attributes left by any earlier edit, caches
 * the language list once per session, and, when roleName is given, prefills step one with the role
 * name plus its label and description in every language. Any failure forwards to fatalError with a
 * localized error message.
 */
package se.c2.web.role.actions.edit;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.util.ServletFacade;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

public class EditRole extends EngineAction {
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        try {
            HttpSession httpSession = request.getSession();

            // Clearing first matters because later steps seed their maps only when the attribute
            // is null, so they reload from the chosen role instead of reusing a previous edit.
            httpSession.removeAttribute("editRoleStep1");
        	httpSession.removeAttribute("editActionsChecked");
			httpSession.removeAttribute("editCF4ActionsChecked");
			httpSession.removeAttribute("adminRolesCol");
			httpSession.removeAttribute("customFields");            
			httpSession.removeAttribute("roleAccess");
			
            if (httpSession.getAttribute("languages") == null) {
                List<String> langs = ServletFacade.getLanguages();
                if (langs!=null)
                httpSession.setAttribute("languages", langs);
            }
            
            String roleName = request.getParameter("roleName");
            if (roleName != null) {
                Map<String, String> roleData = getRoleData(roleName);
                httpSession.setAttribute("editRoleStep1", roleData);
            }
            
            request.setAttribute("propFile", "RoleAdministration");
            
        } catch (Exception e) {
            e.printStackTrace();
            request.setAttribute("errorMsg", RM.getString("Error", "errorMessage"));
            return mapping.findForward("fatalError");
        }
        
        return mapping.findForward("success");
    }


	/**
	 * Reads localized texts by registering RM for each language in turn, giving keys roleLabel and
	 * roleDescription followed by the language string; with two languages the map holds four such
	 * keys plus defaultName.
	 */
	private Map<String, String> getRoleData(String roleName) {
        List<String> langs = ServletFacade.getLanguages();
        Map<String , String> data = new HashMap<String, String>();
        data.put("defaultName", roleName);

        // backup values
        String lang = RM.getLanguage();
        String client = RM.getClientName();
        String sessionId = RM.getSessionId();

        for(String language : langs) {
            RM.register(client, language);

            data.put("roleLabel"+language, RM.getString("RoleAdministration", roleName));
            data.put("roleDescription"+language, RM.getString("RoleAdministration", "description_"+roleName));
        }

        RM.register(client, lang);
        RM.setSessionId(sessionId);

        return data;
    }

}
