/*
 * Saves the roles picked on the content-provider role selection page as one comma-separated
 * property value, then forwards to a confirmation page with a localized message. The value is
 * stored through the property manager under UserFamilySupport.childRoles in the UserFamilySupport
 * group.
 */
package se.c2.web.role.actions.contentProvider;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

public class ProcessRoleSelectionContentProvider extends EngineAction
{
	private static final Logger logger = LoggerFactory.getLogger(ProcessRoleSelectionContentProvider.class.getName());
	
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
	    engine.getSession();
	
		String[] values = request.getParameterValues("role");
	
		// A single selected value is used as is, and several are joined with commas, so role=A and
		// role=B become "A,B". Values are neither trimmed nor de-duplicated.
		String roles = values != null && values.length == 1 ? values[0] : StringUtils.join(values, ",");
	
	    AirportContext.context().getPropertyManager().saveOrUpdateProperty(roles, "UserFamilySupport.childRoles", "UserFamilySupport", "system");
	    
	    request.setAttribute("message", RM.getString("GUI_Role", "contentProviderConfirmPageMsg"));
	
	    return mapping.findForward("success");
	}
}
