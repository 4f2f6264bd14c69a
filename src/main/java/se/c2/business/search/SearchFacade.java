package se.c2.business.search;

import se.c2.business.entity.user.Session;

/**
 * Searches of a session's user.
 */
public class SearchFacade {

	private final Session session;

	public SearchFacade(Session session) {
		this.session = session;
	}

	/** A search of the assets ("Asset") that the session's role may see. */
	public Search createSearch(CustomFieldCriteriaCollection criteria, String type) {
		return new Search(session);
	}
}
