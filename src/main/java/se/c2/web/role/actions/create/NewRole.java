package se.c2.web.role.actions.create;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.util.ServletFacade;
import se.c2.web.actions.EngineAction;

/**
 * Configures properties for a new role.
 * */
public class NewRole extends EngineAction 
{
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
	 *			<li>elements processed from request - none</li>
	 *			<li>attributes setted to session - languages</li>
	 *			<li>attributes setted to request - propFile</li>
	 *			<li>attributes deleted from session - none </li> 
	 *			<li>business methods invoked - 
	 *					<ul><li>ServletFacade.getLanguages</li>
	 *					</ul>	
	 *			</li>
	 *			</ul>
	 *
     * */
	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
        // Any exception is printed, and the "success" forward is still returned.
        try {
			HttpSession httpSession = request.getSession();
            // set languages
            if (httpSession.getAttribute("languages") == null)
            {
                List<String> langs = ServletFacade.getLanguages();
                if (langs != null)   
                {
                    httpSession.setAttribute("languages", langs);
                }
            }
	        
            // Names the properties file whose keys the page uses, the same file as
            // RoleHome.ROLE_ADMINISTRATION_PROPERTIES_FILE.
            request.setAttribute("propFile", "RoleAdministration");
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        return mapping.findForward("success");
	}
}
