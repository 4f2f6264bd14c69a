package se.c2.web.upload;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.customfield.CustomFieldCollection;
import se.c2.business.entity.user.Session;
import se.c2.business.util.BusinessConstants;
import se.c2.business.util.RequestParametersConvertor;
import se.c2.data.access.StatementBundle;
import se.c2.util.collectionsmanager.TemporaryRequestKeeper;
import se.c2.web.actions.EngineAction;
import se.c2.web.util.WebRightsMap;

/**
 * The step before an insert with index fields: keeps the file selection of the upload home page
 * for this session and shows the form of the fields ("customFields") that the insert sets.
 */
public class UploadIndex extends EngineAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		if (!WebRightsMap.hasRightTo("uploadHome.do")) {
			return mapping.findForward("noAccess");
		}
		TemporaryRequestKeeper.put(Session.getSession().getSessionId(), RequestParametersConvertor.loadAllParameters(request));
		StatementBundle query = new StatementBundle(
				"SELECT customFieldId, name, type, implementedBy FROM CustomField WHERE customFieldId NOT IN (?, ?, ?) ORDER BY customFieldId");
		query.addValue(BusinessConstants.UPLOAD_DATE);
		query.addValue(BusinessConstants.FILE_NAME);
		query.addValue(BusinessConstants.OWNER);
		request.setAttribute("customFields", CustomFieldCollection.load(query).getCustomFields());
		return mapping.findForward("success");
	}
}
