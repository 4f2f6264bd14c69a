/*
 * Prepares the form for creating a distribution list. It offers the recipients built by
 * BongRecipients for "distributionList" as choices and passes along the return action kept in the
 * session. The page name, frame and header image key all derive from the one pageName constant, so
 * the image key becomes "newDistributionList.headerImg". No existing list or members are loaded.
 */
package se.c2.airport.bong.actions.distributionLists;

import com.google.inject.Inject;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.airport.bong.entity.BongRecipients;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;
import se.c2.web.beans.Images;
import se.c2.web.util.ServletManager;

public class NewDistributionList extends EngineAction
{
	@Inject
	private Images image;

	@Override
	public ActionForward process(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
			final HttpServletResponse response) throws IOException, ServletException
			{
		ServletManager.cacheDisabled(request, response);

		final String pageName = "newDistributionList";
		final HttpSession session = request.getSession();
		// This is the value the home page stored in the session, or null if that page was not
		// visited earlier in this session.
		final String resultAction = (String)session.getAttribute("return");
		final String frameName = "page";

		final String onLoad = "top.browserController.updateImage('" +
			 image.getImage(pageName +".headerImg") + "');";

		request.setAttribute("pageName", pageName);
		request.setAttribute("frameName", frameName);
		request.setAttribute("onLoad", onLoad);
		request.setAttribute("headerInfo",RM.getString("DistributionList", "HeaderInfoNew"));

		final BongRecipients rec = new BongRecipients("distributionList");
		final Enumeration recList = rec.getRecipients();
		request.setAttribute("recList", recList);

		request.setAttribute("resultAction", resultAction);

		return mapping.findForward("success");
			}// process

}
