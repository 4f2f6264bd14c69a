/*
 * Stores the asset filter built on the filter page in the session. "filterName" comes from the
 * form, and "filter" is a map built by AssetsAccessUtil from the session's "customFields" (set by
 * AssetsFilter) and the request. Once "filter" is set, AssetsFilter no longer loads the role's
 * default filter.
 */
package se.c2.web.role.assetsaccess.actions;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.customfield.CustomField;
import se.c2.business.search.CustomFieldCriteria;
import se.c2.web.actions.EngineAction;
import se.c2.web.role.assetsaccess.forms.AssetsFilterForm;
import se.c2.web.role.assetsaccess.util.AssetsAccessUtil;

public class AssetsAccessSummary extends EngineAction {
	/**
	 * Displays a summary with the filter information used
	 */
	@Override
	public ActionForward process( ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response ) 
					throws ServletException, IOException {

		HttpSession httpSession = request.getSession();
		// The cast requires the mapping for this action to be configured with AssetsFilterForm.
		AssetsFilterForm filterForm = (AssetsFilterForm) form;
		try{
			
			List<CustomField> cfCollection = (List<CustomField>) httpSession.getAttribute("customFields");
			
			// The name is stored before the filter is built. If getAssetFilter throws, the new
			// name stays beside the previous filter and the error page is shown.
			httpSession.setAttribute("filterName", filterForm.getFilterName());
			Map<Integer, CustomFieldCriteria>filter 
				= AssetsAccessUtil.getAssetFilter(cfCollection, request);
			httpSession.setAttribute("filter", filter);
			
			return mapping.findForward("success");
		} catch (Exception e){
			e.printStackTrace();
			return mapping.findForward("error");
		}
	}
}
