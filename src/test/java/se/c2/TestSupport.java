package se.c2;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.UserFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.engine.Engine;

/**
 * Runs actions as Struts would, against an in-memory database loaded with the project's
 * schema.sql and data.sql.
 */
public final class TestSupport {

	static {
		System.setProperty("airport.db.url", "jdbc:h2:mem:airport;MODE=MSSQLServer;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1");
	}

	private TestSupport() {
	}

	/** Drops everything and loads schema.sql and data.sql again. */
	public static void resetDatabase() {
		AirportContext.context().getBroker().executeUpdate(new StatementBundle("DROP ALL OBJECTS"));
		AirportContext.context().createDatabase();
	}

	/** A mapping with the given forwards (name, path, name, path, ...) and the global ones. */
	public static ActionMapping mapping(String... forwards) {
		ActionMapping mapping = new ActionMapping();
		for (int i = 0; i < forwards.length; i += 2) {
			mapping.addForwardConfig(new ActionForward(forwards[i], forwards[i + 1], false));
		}
		for (String global : new String[] { "login", "noAccess", "fatalError" }) {
			if (mapping.findForwardConfig(global) == null) {
				mapping.addForwardConfig(new ActionForward(global, "/" + global + ".jsp", false));
			}
		}
		return mapping;
	}

	/** A request whose session holds the engine of that user, as after login. */
	public static MockHttpServletRequest loggedIn(String login) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("engine", new Engine(new Session(UserFacade.getUser(login), request.getSession().getId())));
		return request;
	}

	public static ActionForward run(Action action, ActionMapping mapping, ActionForm form, MockHttpServletRequest request)
			throws Exception {
		return action.execute(mapping, form, request, new MockHttpServletResponse());
	}

	/** The next request in the session of the previous one, with the parameters (name, value, ...). */
	public static MockHttpServletRequest next(MockHttpServletRequest previous, String... parameters) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(previous.getSession());
		for (int i = 0; i < parameters.length; i += 2) {
			request.addParameter(parameters[i], parameters[i + 1]);
		}
		return request;
	}

	/** The values of that column in the rows of the query, bound to the values, as text. */
	public static List<String> column(String sql, String column, Object... values) {
		StatementBundle query = new StatementBundle(sql);
		for (Object value : values) {
			query.addValue(value);
		}
		List<String> result = new ArrayList<String>();
		for (RowSet rows = AirportContext.context().getBroker().executeRetrieveQuery(query); rows.hasNext(); rows.next()) {
			result.add(String.valueOf(rows.getElement(column)));
		}
		return result;
	}
}
