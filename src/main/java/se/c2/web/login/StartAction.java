package se.c2.web.login;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.entity.asset.Asset;
import se.c2.business.selection.SelectionResultSet;
import se.c2.web.actions.EngineAction;
import se.c2.web.search.LastUploadSearch;
import se.c2.web.search.MostDownloadedSearch;

/**
 * The start page of a logged-in user, with the last uploaded ("lastUploads") and the most
 * downloaded assets of the user's role ("mostDownloaded", and "downloadCounts" by asset).
 */
public class StartAction extends EngineAction {

	@Override
	public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		request.setAttribute("userName", engine.getUserName());
		request.setAttribute("lastUploads", new LastUploadSearch().getLastUploadSearch(engine));
		Map<Asset, String> mostDownloaded = new MostDownloadedSearch().getMostDownloadedAssets(engine);
		request.setAttribute("mostDownloaded", new SelectionResultSet(mostDownloaded.keySet()));
		request.setAttribute("downloadCounts", mostDownloaded);
		return mapping.findForward("success");
	}
}
