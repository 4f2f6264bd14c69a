/*
 * Renders the distribution list home page and records "homeDistributionList.do" in the session
 * under "return". The new, edit and remove distribution list actions read that value back as their
 * result action. Apart from this, it only sets page, task and header attributes and forwards to
 * "success".
 */
package se.c2.airport.bong.actions.distributionLists;

import com.google.inject.Inject;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.util.resources.RM;
import se.c2.web.actions.EngineAction;
import se.c2.web.beans.Images;

public class HomeDistributionList extends EngineAction
{
	@Inject
	private Images image;

	@Override
	public ActionForward process(final ActionMapping mapping, final ActionForm form, final HttpServletRequest request,
			final HttpServletResponse response) throws IOException, ServletException
			{

		String resultAction = "homeDistributionList.do";
		final HttpSession session = request.getSession();
		// This is stored in the session rather than the request, so it outlasts this request and
		// is what later actions in the same session read back.
		session.setAttribute("return", resultAction);

		final String onLoad = "top.browserController.updateImage('" +
			 image.getImage("homeDistributionList.headerImg") + "');";

		request.setAttribute("pageName", "homeDistributionList");
		request.setAttribute("frameName", "page");
		request.setAttribute("onLoad", onLoad);
		request.setAttribute("task","homeDistributionList");
		request.setAttribute("operation","homeDistributionList");
		request.setAttribute("headerInfo",RM.getString("Information", "homeDistributionList.Information"));

		return mapping.findForward("success");
			}// process

}// End public class HomeDistributionList
