/*
 * Merges the custom fields ticked on the submitted page into the session map cf4ActionsChecked. It
 * does this by overriding the empty hook that CustomFieldsForActions.process calls after the page
 * data is prepared.
 */
package se.c2.web.role.actions.create;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* 
* Extension of the <code>CustomFieldsForActions</code> class.
*
*/
public class ChangeActionsCustomFields extends CustomFieldsForActions 
{
	private static final Logger logger = LoggerFactory.getLogger(ChangeActionsCustomFields.class.getName());
	
	@Override
	@SuppressWarnings("unchecked")
	protected void updateCustomFieldsForActions(HttpServletRequest request)
	{
		HttpSession httpSession = request.getSession();
		Map<String, String> previousCF = (Map<String, String>)httpSession.getAttribute("cf4ActionsChecked");
		
		logger.debug(" --  previous Custom fields Checked = "+previousCF);
		
	    // The helper updates the previous map in place and returns it, so an existing session map
	    // already holds the new selection before the setAttribute below.
	    Map<String, String> customFieldsActions = ChangeRoleActions.getCustomFieldForActionsChecked(request, previousCF);
		
        logger.debug(" -- customFieldsActions = "+customFieldsActions);
        
        if (customFieldsActions != null) 
        {
            httpSession.setAttribute("cf4ActionsChecked", customFieldsActions);
        }
	}
}
