/*
 * Builds the role wizard page where custom fields are chosen for actions. process first merges the
 * submitted action checkboxes into the session. It then loads the chosen category's custom fields,
 * actions, labels and action count into the session and marks which category button is disabled.
 * Next it runs the updateCustomFieldsForActions hook and finally records the child roles ticked on
 * the page. Subclasses change steps through the protected methods, and ChangeActionsCustomFields
 * overrides the hook.
 */
package se.c2.web.role.actions.create;

import java.io.IOException;
import java.util.ArrayList;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.business.customfield.CustomField;
import se.c2.business.customfield.CustomFieldCollection;
import se.c2.business.permissions.PermissionsFacade;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

/**
* 
* Configures the custom fields for actions, set to a role.
*
*/
public class CustomFieldsForActions extends EngineAction 
{
    private static final Logger logger = LoggerFactory.getLogger(CustomFieldsForActions.class.getName());
    
    /**
     * Processes this action.
     *
     * @param mapping The <code>ActionMapping</code> used to select this instance
     * @param form The <code>ActionForm</code> (if any)
     * @param request The <code>HttpServletRequest</code>
     * @param response The <code>HttpServletResponse</code>
     * @throws ServletException if a servlet exception occurs
     * @throws java.io.IOException if an I/O exception occurs
     *
     * @return <ul>
     * 				<li>source - the "success" forward</li> 
	 *			<li>package - se.c2.web.role.actions.create</li>
	 *			<li>elements processed from request - DefaultCat,action + n,status + n,role</li>
	 *			<li>attributes setted to session - actionsChecked,configCFActions,configurableLabels,
	 *												configurableActions,configActionsCount,roleAccess </li>
	 *			<li>attributes setted to request - defaultCat,assetRelatedStatus,orderRelatedStatus </li>
	 *			<li>attributes deleted from session - none </li> 
	 *			<li>business methods invoked - 
	 *					<ul><li>RM.getString()</li>
	 *						<li>PermissionsFacade.getAvailableActions()</li>
	 *						<li>PermissionsFacade.getAvailableCFs()</li>
	 *					</ul>	
	 *			</li>
	 *			<li>
	 *				<table border="1">
	 *					<tr><th>Properties name</th><th>Keys</th></tr>
	 *					<tr><td>RoleAdministration</td><td>defaultCFActionCat<br>action names</td></tr>
	 *				</table>
	 *			</li>		
	 *			</ul>
	 *
     * */
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
    	// Any exception is printed and shown on the error page.
    	try { 
			HttpSession httpSession = request.getSession();
			String attrCol = "actionsChecked";
			
			String defaultCat = request.getParameter("DefaultCat");
			// Only a missing DefaultCat falls back to the defaultCFActionCat setting, with
			// PermissionsFacade.ASSET passed as its default. An empty DefaultCat value is kept as
			// is.
			if (defaultCat == null)
			{
	    		defaultCat = RM.getString("RoleAdministration", "defaultCFActionCat", PermissionsFacade.ASSET);
			}
			logger.debug(" defaultCat = " + defaultCat);
	
			// Checkboxes from the submitted page are merged into actionsChecked before the lists
			// of the newly chosen category replace the session data.
			updateActionsChecked(httpSession, request, attrCol);
	        setConfigurablesCustomFieldsForActions(httpSession, defaultCat);
	        setConfigurableActions(httpSession, defaultCat);
            request.setAttribute("defaultCat", defaultCat);
            setButtonsCategoryStatus(defaultCat, request);
            
            updateCustomFieldsForActions(request);
    		setRoleAccessToSession(httpSession, request);
	
    	} catch (Exception e) {
    		// Any failure in the steps above leads to the fatalError forward with a generic
    		// localized message. Session attributes set before the failure remain.
    		e.printStackTrace();
    		request.setAttribute("errorMsg", RM.getString("Error", "errorMessage"));
    		return mapping.findForward("fatalError");
    	}
               
        return mapping.findForward("success");
    }
    
	/**
	 * Each selected role value becomes a map entry keyed by itself. With no role parameters,
	 * roleAccess is cleared when it is absent (null removes it) and otherwise replaced by an empty
	 * map, so unticking every role still overwrites an earlier selection.
	 */
	protected void setRoleAccessToSession(HttpSession httpSession, HttpServletRequest request)
    {
        String [] roles = request.getParameterValues("role");
    	Map<String, String> childRolesMap = new HashMap<String, String>();
        if (roles != null && roles.length != 0)
        {
            for (String role : roles) {
            	childRolesMap.put(role, role);
			}
        }
        if (httpSession.getAttribute("roleAccess") == null && roles == null)
        {
            httpSession.setAttribute("roleAccess", null);
        }
        else
        {
            httpSession.setAttribute("roleAccess", childRolesMap);
        }
    }

	/**
	 * Called by process after the page data is prepared. It does nothing here.
	 */
	protected void updateCustomFieldsForActions(HttpServletRequest request)
	{
		
	}
    
    /**
     * Both buttons start enabled and the button of the current category is disabled, so only the
     * other category can be chosen. Any category other than ASSET, compared ignoring case,
     * disables the order button.
     */
    protected void setButtonsCategoryStatus(String category, HttpServletRequest request)
    {
		request.setAttribute("assetRelatedStatus", "enabled");
		request.setAttribute("orderRelatedStatus", "enabled");

		if (category.equalsIgnoreCase(PermissionsFacade.ASSET))
        {
			request.setAttribute("assetRelatedStatus", "disabled");
        }
        else
        {
        	request.setAttribute("orderRelatedStatus", "disabled");
        }    	
    }
    
	@SuppressWarnings("unchecked")
	protected void updateActionsChecked(HttpSession httpSession, HttpServletRequest request, String attrCol)
	{
		// Merges the numbered action/status parameters into the map stored under attrCol and
		// writes it back. A missing map starts empty.
		Map<String, String> previousActionsChecked = (Map<String, String>)httpSession.getAttribute(attrCol);
        Map<String, String> actionsChecked;
        
        logger.debug(" previousActionsChecked = "+previousActionsChecked);
        
        if(previousActionsChecked == null)
		{
			actionsChecked = ChangeRoleActions.getActionsChecked(request, new HashMap<String, String>());
		}
		else
		{
            actionsChecked = ChangeRoleActions.getActionsChecked(request, previousActionsChecked);
		}
        
        logger.debug(" actionsChecked = "+actionsChecked);
        
        httpSession.setAttribute(attrCol, actionsChecked);
	}
	
	protected void setConfigurableActions(HttpSession httpSession, String defaultCat)
	{
		List<String> configurableActions = PermissionsFacade.getAvailableActions(defaultCat);

        logger.debug(" configurableActions = "+configurableActions);
        
        Map<String, String> labels = getActionLabels(configurableActions);
        
        httpSession.setAttribute("configurableLabels", labels);
        httpSession.setAttribute("configurableActions", configurableActions);
        // The count is stored as an Integer through autoboxing.
        httpSession.setAttribute("configActionsCount", configurableActions.size());
	}
	
	protected void setConfigurablesCustomFieldsForActions(HttpSession httpSession, String defaultCat)
	{
        CustomFieldCollection cfc = PermissionsFacade.getAvailableCFs(defaultCat);

        // configCFActions is always set to a list. It is empty when the category has no
        // custom-field collection or that collection has no list, so the view never gets null.
        if (cfc != null)
        {
            List<CustomField> configurableCF = cfc.getCustomFields();

            logger.debug(" configurableCF = " + configurableCF);
            
            if (configurableCF != null) 
            {
                httpSession.setAttribute("configCFActions", configurableCF);
            }
            else
            {
                httpSession.setAttribute("configCFActions", new ArrayList<CustomField>());
            }
        }
        else
        {
            httpSession.setAttribute("configCFActions", new ArrayList<CustomField>());            
        }
	}

	/**
	 * Maps each action name to its RoleAdministration text, with the name itself as the default,
	 * so an action with no entry shows its raw name.
	 */
	protected Map<String, String> getActionLabels(List<String> actions) {
		Map<String, String> labels = new HashMap<String, String>();
		for (String name : actions) {
			labels.put(name, RM.getString("RoleAdministration", name, name));
		}
		return labels;
	}
}
