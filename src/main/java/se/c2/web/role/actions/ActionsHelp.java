package se.c2.web.role.actions;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.entity.permissions.Action;
import se.c2.business.permissions.PermissionsFacade;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;

/**
 * helptext for the action configuration page. This page displays static help text for every action available
 * in the system.
 * */
public class ActionsHelp extends EngineAction {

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
	 *			<li>package - se.c2.web.role.actions</li>
	 *			<li>elements processed from request - type</li>
	 *			<li>attributes setted to session - helpActionNames, actionLabel, actionLabel + type</li>
	 *			<li>attributes setted to request - actionsHelp (Collection)</li>
	 *			<li>attributes deleted from session - none</li> 
	 *			<li>business methods invoked - 
	 *					<ul><li>PermissionsFacade.getAvailableActions(category)</li>
	 *						<li>Action.getAllActionsName()</li>
	 *						<li>RM.getString(propertiesName, key, defaults)</li>
	 *					</ul>	
	 *			</li>
	 *			<li>
	 *				<table border="1">
	 *					<tr><th>Properties name</th><th>Keys</th></tr>
	 *					<tr><td>RoleAdministration</td><td>action names</td></tr>
	 *				</table>
	 *			</li>		
	 *			</ul>
	 *
     * */
    @SuppressWarnings("unchecked")
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
    	
    	// Variables to manage the messages of the action labels
    	Collection<String> actions = null;
    	// Both stay null unless the labels for the current type still have to be loaded into the
    	// session.
    	Map<String,String> actionsLabels = null;
		
		HttpSession httpSession = request.getSession();
		
		// Comprobamos si nos llega el parámetro type para saber desde donde se accede
		String type = request.getParameter("type");
		// An empty type is handled like a missing one and uses the plain "actionLabel" attribute.
		if (type != null && !type.isEmpty()) {
			// Comprobamos si tenemos las etiquetas de las acciones seleccionadas en la sesion (por tipo de acción)
			if (httpSession.getAttribute("actionLabels"+type) == null) {
				// Tenemos que buscar las etiquetas de todas las acciones
				actions = PermissionsFacade.getAvailableActions(PermissionsFacade.ASSET);
				// The help list holds ASSET actions followed by ORDER actions. A name in both
				// categories appears twice in the list but only once in the label map.
				actions.addAll(PermissionsFacade.getAvailableActions(PermissionsFacade.ORDER));
				actionsLabels = getActionLabels(actions);
				if (actionsLabels != null) {
					// Records which session attribute holds the labels, so the labels can be found
					// per type.
					httpSession.setAttribute("helpActionNames","actionLabel"+type);
					httpSession.setAttribute("actionLabel"+type,actionsLabels);
				}
			}
		} else {
			// Comprobamos si tenemos las etiquetas de las acciones seleccionadas en la sesion
			if (httpSession.getAttribute("actionLabels") == null) {
				// Tenemos que buscar las etiquetas de todas las acciones
				actions = Action.getAllActionsName();
				actionsLabels = getActionLabels(actions);
				if (actionsLabels != null) {
					httpSession.setAttribute("helpActionNames","actionLabel");
					httpSession.setAttribute("actionLabel",actionsLabels);
				}
			}
		}
		
		request.setAttribute("actionsHelp", actions);
		
		// Añadimos la forma de refrescarlo. Añadimos las etiquetas de todas las acciones seleccionadas en sesión por si ha borrado
		actionsLabels = getActionLabels(actions);
		if (actionsLabels != null) {
			httpSession.setAttribute("actionLabel",actionsLabels);
		}
		
        return mapping.findForward("success");
    }
    
    /**
     * Maps each action name to its RoleAdministration label, falling back to the name itself, e.g.
     * a missing key "x" gives x=x. Never returns null. An empty collection gives an empty map, and
     * col must not be null.
     */
    private Map<String,String> getActionLabels(Collection<String> col) {
    	Map<String,String> labels = new HashMap<String,String>();
    	
    	for (String key: col)
    	{
			labels.put(key, RM.getString("RoleAdministration", key,key));
    	}
    	
    	return labels;
    }
}
