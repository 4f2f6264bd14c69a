/*
 * Prepares the removal page. It loads every distribution list from the manager so the view can
 * offer them for removal, and passes the session's return action on as "resultAction". The page
 * name and header image key derive from the pageName constant, while the header text comes from
 * the "Information" resource group. No list is removed here; the action only fills the request and
 * forwards to "success".
 */
package se.c2.airport.bong.actions.distributionLists;

import com.google.inject.Inject;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.AirportContext;
import se.c2.business.entity.distributionlists.DistributionListCollection;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;
import se.c2.web.beans.Images;
import se.c2.web.util.ServletManager;

public class RemoveDistributionList extends EngineAction
{
	@Inject
	private Images image;

	@Override
	public ActionForward process(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
			final HttpServletResponse response) throws IOException, ServletException
			{
		ServletManager.cacheDisabled(request, response);

		final String pageName = "removeDistributionList";
		// This reads the same session "return" key that the home page sets, and is null if that
		// key was never set.
		final String resultAction = (String)request.getSession().getAttribute("return");
		final String frameName = "page";

		final String onLoad = "top.browserController.updateImage('" + image.getImage(pageName +".headerImg") + "');";

		request.setAttribute("pageName", pageName);
		request.setAttribute("frameName", frameName);
		request.setAttribute("onLoad", onLoad);
		request.setAttribute("headerInfo",RM.getString("Information", "removeDistributionList.Information"));
		request.setAttribute("operation","removeDistributionList");
		request.setAttribute("task","removeDistributionList");

		final DistributionListCollection distributionListCollection =AirportContext.context().getDistributionListManager().getDistributionLists();
		final Enumeration elements=distributionListCollection.elements();
		request.setAttribute("distributionLists", elements);
		request.setAttribute("resultAction", resultAction);

		return mapping.findForward("success");
			}// process

}
