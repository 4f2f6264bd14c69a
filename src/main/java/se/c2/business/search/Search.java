package se.c2.business.search;

import se.c2.AirportContext;
import se.c2.business.entity.user.Session;
import se.c2.business.entity.user.role.Role;

/**
 * A search of the assets that a session's role may see: those in a folder under its root folder
 * and not under one of its restricted nodes.
 */
public class Search {

	private final Session session;

	Search(Session session) {
		this.session = session;
	}

	/** The query of the search, newest asset first. */
	public String makeQuery() {
		return makeQuery(true);
	}

	/**
	 * The query of the search, whose column FR_assetId lists the assets; the role's ids are written
	 * into it, as the caller runs it without values.
	 * @param ordered whether the newest asset comes first
	 */
	public String makeQuery(boolean ordered) {
		Role role = session.getUser().getDefaultRole();
		int rootFolder = AirportContext.context().getRoleManager().getFolderRoot(role.getId());
		return "SELECT DISTINCT ASS.assetId AS FR_assetId FROM Asset ASS, AssetNode AN, NodeTable NT1, NodeTable NT2"
				+ " WHERE AN.dataId = ASS.assetId AND NT1.nodeId = AN.nodeId AND NT1.leftSet BETWEEN NT2.leftSet AND NT2.rigthSet"
				+ " AND NT2.nodeId = " + rootFolder + " AND NOT EXISTS (SELECT RN.nodeId FROM RestrictedNode RN, NodeTable NT3"
				+ " WHERE RN.roleId = " + role.getId() + " AND NT3.nodeId = RN.nodeId AND NT1.leftSet BETWEEN NT3.leftSet AND NT3.rigthSet)"
				+ (ordered ? " ORDER BY FR_assetId DESC" : "");
	}
}
