/*
 * Finds up to five assets visible to the engine's role and returns them as a map from asset id to
 * an empty string, in query order. First it runs the search engine's Asset query with no custom
 * field criteria to collect the asset ids the session can reach. Then a SQL query takes assets
 * with a fixed date custom field and file format. That query is limited to the tree under the
 * role's root folder, minus its restricted child nodes, with the highest asset ids first. Only ids
 * found by both queries are kept.
 */
package se.c2.web.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.entity.user.role.Role;
import se.c2.business.search.CustomFieldCriteriaCollection;
import se.c2.business.search.Search;
import se.c2.business.search.SearchFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.engine.Engine;
import se.c2.exceptions.user.ExpiredSessionException;

public class LastUploadSearch {

    private static final Logger logger = LoggerFactory.getLogger(LastUploadSearch.class);

    public Map<String, String> getLastUploadSearch(Engine engine) {
        // A LinkedHashMap keeps the descending asset id order of the SQL rows.
        Map<String, String> resultMap = new LinkedHashMap<String, String>();
        
        // Retrieves lock nodes for role
        Role role = AirportContext.context().getRoleManager().getRoleInstance(engine.getRole());
        int rootFolder = AirportContext.context().getRoleManager().getFolderRoot(role.getId());
        
        List<String> lockNode = new ArrayList<String>();
        // Restricted child node ids under the role's root folder, copied as strings so they can be
        // bound one by one into the NOT IN list.
        for (String node : AirportContext.context().getFolderManager()
                .getRestrictedChildNodes(role.getId(), rootFolder)) {
            lockNode.add(node);
        }
        
        // Ensuring that we do not send a empty list to the Query
        if (lockNode.isEmpty())
            lockNode.add("-1");
        
        // Retrieve AssetIds from the search engine
        List<String> assetIDs = new ArrayList<String>();
        // If the session has expired, assetIDs stays empty. The filter further down then drops
        // every SQL row, and the method returns an empty map.
        try {

            SearchFacade facade = new SearchFacade(engine.getSession());
            Search search = facade.createSearch(new CustomFieldCriteriaCollection(), "Asset");

            StatementBundle querySearch = new StatementBundle(search.makeQuery(false));
            RowSet rs = AirportContext.context().getBroker().executeRetrieveQuery(querySearch);

            // Each row is read at the current position before next() advances, so the loop checks
            // hasNext, reads FR_assetId, then moves on.
            if (rs != null && rs.hasNext()) {

                while (rs.hasNext()) {
                    String assetId = rs.getElement("FR_assetId").toString();
                    assetIDs.add(assetId);
                    rs.next();
                }
            }
        } catch (ExpiredSessionException e) {
            // Expired session: continue without search engine results
        }
        
        // The NOT IN list gets one placeholder per restricted node, built with nCopies, so three
        // nodes give "?,?,?". The top 5 limit applies before the search engine filter, so fewer
        // than five entries can come back.
        StatementBundle sqlQuery =
                new StatementBundle(
                        "select top 5 assetid from assetdatecfvalue a,assetcfcollection c"
                                + " where a.collectionid=c.collectionid and customFieldId=92"
                                + " and assetid in ( select assetid from fileReference where  format=10 and "
                                + "assetid in ( SELECT DISTINCT ASS.assetId AS FR_assetId"
                                + " FROM Asset ASS,  AssetCFCollection ACol"
                                + "  WHERE ACol.assetId = ASS.assetId"
                                + "  AND ((( ASS.assetId IN ((select distinct AN.dataId FROM NodeTable NT1,NodeTable NT2,AssetNode AN "
                                + " WHERE (NT1.leftSet BETWEEN NT2.leftSet AND NT2.rigthSet) AND NT1.nodeId = AN.nodeId AND NT2.nodeId = 1) ) ) "
                                + "AND ( ASS.assetId IN ((select distinct AN.dataId FROM NodeTable NT1,"
                                + "NodeTable NT2,AssetNode AN  WHERE (NT1.leftSet BETWEEN NT2.leftSet AND NT2.rigthSet) AND NT1.nodeId = AN.nodeId AND "
                                + "NT2.nodeId=?  AND AN.nodeID NOT IN(" + String.join(",", Collections.nCopies(lockNode.size(), "?"))
                                + ") ) ) )))  ) )  order by assetid desc");
        // The bind order must match the placeholders: root folder first, then each restricted node.
        sqlQuery.addValue(rootFolder);
        // The node ids are bound as strings after the root folder, in list order, to fill the NOT
        // IN placeholders.
        for (String node : lockNode) {
            sqlQuery.addValue(node);
        }
        logger.debug("sqlQuery = " + sqlQuery);
        
        try {

            RowSet rs = AirportContext.context().getBroker().executeRetrieveQuery(sqlQuery);
            if (rs != null && rs.hasNext()) {

                while (rs.hasNext()) {
                    String assetId = rs.getElement("assetid").toString();
                    // Only keep assets that are also found by the search engine
                    if (assetIDs.contains(assetId)) {
                        // Putting an id that is already present keeps its first position in the
                        // map.
                        resultMap.put(assetId, "");
                    }
                    rs.next();
                }
            }
        }
        catch (Exception e) {
            // Any exception from the query or the row reads is printed, and the map built up to
            // that point is returned.
            e.printStackTrace();
        }
        
        return resultMap;
    }

}
