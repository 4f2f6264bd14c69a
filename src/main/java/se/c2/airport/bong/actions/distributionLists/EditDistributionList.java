/*
 * Prepares the edit page for one distribution list. It reads the list id from the "id" request
 * parameter, then loads that list and its current members through the distribution list manager.
 * It also builds the pool of selectable recipients. Page attributes are set alongside, and the
 * return action that the distribution list home page saved in the session is passed on as
 * "resultAction".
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

import se.c2.AirportContext;
import se.c2.airport.bong.entity.BongRecipients;
import se.c2.business.entity.distributionlists.DistributionList;
import se.c2.business.entity.distributionlists.DistributionListMemberCollection;
import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;
import se.c2.web.beans.Images;

public class EditDistributionList extends EngineAction
{
	@Inject
	private Images image;

	@Override
    public ActionForward process(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
			final HttpServletResponse response) throws IOException, ServletException
			{

		final HttpSession session = request.getSession();
		// This is null when the session holds no "return" value, for example when the home page
		// was not opened earlier in this session.
		final String resultAction = (String)session.getAttribute("return");

		// Script text for the page's onLoad, which passes this page's resolved header image to
		// top.browserController.updateImage.
		final String onLoad = "top.browserController.updateImage('" +
			 image.getImage("editDistributionList.headerImg") + "');";

		final String listId = request.getParameter("id");
		request.setAttribute("pageName", "editDistributionList");
		request.setAttribute("frameName", "page");
		request.setAttribute("onLoad", onLoad);
		request.setAttribute("headerInfo",RM.getString("DistributionList", "HeaderInfoEdit"));

		BongRecipients rec = new BongRecipients("distributionList");
		Enumeration recList = rec.getRecipients();

		DistributionListMemberCollection dmc = AirportContext.context().getDistributionListManager().getDistributionMembers(listId);
		Enumeration memberList = dmc.elements();

		DistributionList list=AirportContext.context().getDistributionListManager().getList(listId);

		request.setAttribute("list", list);
		request.setAttribute("recList", recList);
		request.setAttribute("memberList", memberList);
		request.setAttribute("resultAction", resultAction);

		return mapping.findForward("success");
			}// process

}// End public class EditDistributionList
