/*
 * Shows all distribution lists. It fetches the full collection from the distribution list manager
 * and hands it to the view as an Enumeration under "distributionLists", along with page, frame,
 * onLoad, header, operation and task attributes. It reuses the edit page's page name and header
 * image key. Unlike the new, edit and remove actions, it neither reads nor sets the session
 * "return" value.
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

public class ListDistributionLists extends EngineAction
{
	@Inject
	private Images image;

	@Override
	public ActionForward process(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
			final HttpServletResponse response) throws IOException, ServletException
			{

		final String onLoad = "top.browserController.updateImage('" +
			 image.getImage("editDistributionList.headerImg") + "');";

		request.setAttribute("pageName", "editDistributionList");
		request.setAttribute("frameName", "page");
		request.setAttribute("onLoad", onLoad);
		request.setAttribute("headerInfo",RM.getString("Information", "listDistributionList.Information"));
		request.setAttribute("operation","listDistributionList");
		request.setAttribute("task","listDistributionList");
		final DistributionListCollection distributionListCollection =AirportContext.context().getDistributionListManager().getDistributionLists();
		// An Enumeration is single-pass, so the view can iterate these lists only once per
		// request.
		final Enumeration elements=distributionListCollection.elements();
		request.setAttribute("distributionLists", elements);

		return mapping.findForward("success");
	}

}// End public class ListDistributionLists
