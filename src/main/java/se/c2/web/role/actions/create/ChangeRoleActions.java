/*
 * Keeps the selections of the role wizard across pages. Static helpers read numbered request
 * parameters and merge them into name-to-"checked" maps. setParametersToSession stores the merged
 * action and custom-field maps in the session under actionsChecked and cf4ActionsChecked.
 * CustomFieldsForActions, ChangeActionsCustomFields and RoleAccess also call the helpers.
 */
package se.c2.web.role.actions.create;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* 
* Extension of the <code>NewRoleActions</code> class.
*
*/
public class ChangeRoleActions extends NewRoleActions {
	
	private static final Logger logger = LoggerFactory.getLogger(ChangeRoleActions.class.getName());

	@Override
	@SuppressWarnings("unchecked")
	protected void setParametersToSession(HttpServletRequest request) {
		
		HttpSession httpSession = request.getSession();
		Map<String, String> previousActions = (Map<String, String>)httpSession.getAttribute("actionsChecked");

        Map<String, String> actionsChecked = getActionsChecked(request, previousActions);
        
        httpSession.setAttribute("actionsChecked", actionsChecked);
        
        Map<String, String> previousCF = (Map<String, String>)httpSession.getAttribute("cf4ActionsChecked");
        
        Map<String, String> customFieldsActions = getCustomFieldForActionsChecked(request, previousCF);
        // An empty custom-field map is not stored. An existing session map was already changed in
        // place by the helper, so this line only matters for the first non-empty selection.
        if (customFieldsActions != null && !customFieldsActions.isEmpty()){
        	httpSession.setAttribute("cf4ActionsChecked", customFieldsActions);
        }
	}
	
    /**
     * Walks action0/status0, action1/status1 and so on until an actionN parameter is missing, so
     * numbering must start at 0 with no gaps. An empty status removes the action and any other
     * value marks it "checked". For example, action0=view,status0=on and action1=edit,status1=
     * leave view checked and drop edit. The passed map is modified and returned.
     */
    public static Map<String, String> getActionsChecked(HttpServletRequest request, Map<String, String> previousActions) {

		int i=0;
        if (previousActions == null)
        {
            previousActions = new HashMap<String, String>();
        }
        
        String actionName = request.getParameter("action"+i);
        
        String status = "";
        
        while(actionName != null)
        {
            status = request.getParameter("status"+i);
            
            if(status.isEmpty())
            {
            	previousActions.remove(actionName);
            }
            else
            {
            	previousActions.put(actionName, "checked");
            }

            actionName = request.getParameter("action"+(++i));
        } 
        
        return previousActions;
    }
        
    /**
     * Does the same walk over nameN/statusN pairs, but here a missing status also counts as
     * checked and only an empty string removes the name. A null previous map starts empty.
     */
    public static Map<String, String> getCustomFieldForActionsChecked(HttpServletRequest request, Map<String, String> previousData) 
    {
		int i = 0;
		if (previousData == null) {
			previousData = new HashMap<String, String>();
		}
		String cf4ActionName = "";

		String status = "";
		try {

			logger.debug("** getCustomFieldForActionsChecked :: previousData antes = "+previousData);
			
			cf4ActionName = request.getParameter("name" + i);
			status = request.getParameter("status" + i);

			while (cf4ActionName != null) {
				
				if (status == null || !status.isEmpty()) {
					previousData.put(cf4ActionName, "checked");
				} else {
					if(!previousData.isEmpty() && previousData.containsKey(cf4ActionName)){
						previousData.remove(cf4ActionName);	
					}
				}
				cf4ActionName = request.getParameter("name" + (++i));
				status = request.getParameter("status" + i);		
			}
		} catch (Exception e) {
			// Any exception stops the walk, and the entries merged before it stay in the returned
			// map.
			e.printStackTrace();
		}
	
	    logger.debug("** getCustomFieldForActionsChecked :: previousData = " + previousData);
	    return previousData;
    }

}
