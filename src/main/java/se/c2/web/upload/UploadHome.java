package se.c2.web.upload;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.entity.user.Session;
import se.c2.business.upload.UploadFacade;
import se.c2.web.actions.EngineAction;
import se.c2.web.util.WebRightsMap;

/**
 * The upload home page: the form that posts a file to the upload servlet and the user's uploaded
 * files ("files"), to be picked for insertion.
 */
public class UploadHome extends EngineAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		if (!WebRightsMap.hasRightTo("uploadHome.do")) {
			return mapping.findForward("noAccess");
		}
		request.setAttribute("files", new UploadFacade(Session.getSession()).getUploadedFiles());
		return mapping.findForward("success");
	}
}
