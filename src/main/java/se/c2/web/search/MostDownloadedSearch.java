package se.c2.web.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.c2.AirportContext;
import se.c2.business.entity.asset.Asset;
import se.c2.business.entity.user.role.Role;
import se.c2.business.search.CustomFieldCriteriaCollection;
import se.c2.business.search.Search;
import se.c2.business.search.SearchFacade;
import se.c2.data.access.RowSet;
import se.c2.data.access.StatementBundle;
import se.c2.engine.Engine;
import se.c2.exceptions.user.ExpiredSessionException;
import se.c2.util.resources.RM;

/**
 * Creates Map of most downloaded assets for a role and engine.
 * 
 */
public class MostDownloadedSearch {

    private static final Logger logger = LoggerFactory.getLogger(MostDownloadedSearch.class);
        
    /**
     * Produces a map of the five most downloaded assets for the specified engine and its role
     */
    public Map<Asset, String> getMostDownloadedAssets(Engine engine) {
        
        Role role = AirportContext.context().getRoleManager().getRoleInstance(engine.getRole());
        int rootFolder = AirportContext.context().getRoleManager().getFolderRoot(role.getId());

        // Holds "-1" when the role has no restricted child nodes, so the NOT IN list is never
        // empty.
        List<String> lockNode = getRestrictedNodes(role, rootFolder);
        // Empty if the session has expired. Every row is then filtered out, and the map is empty.
        List<String> assetIDs = getAssetIds(engine);
        
        // The client name and role are passed in, but only the root folder and lock nodes reach
        // the query.
        StatementBundle sqlQuery = getFiveMostDownloadedAssetsQuery(RM.getClientName(), role, rootFolder, lockNode);
        logger.debug("sqlQuery = " + sqlQuery);
        
        return getAssetDownloadCountMap(sqlQuery, assetIDs);
    }

    /**
     * Gets the query listing the five most downloaded assets.
     * @param app the client name
     * @param role current user role
     * @param rootFolder the root folder for the current role
     * @param lockNode the restricted nodes Ids of the folders accessible by the specified role
     */
    private StatementBundle getFiveMostDownloadedAssetsQuery(String app, Role role, int rootFolder, List<String> lockNode) {
        // The query is the same whatever the client name or role.
        return getStandardQuery(rootFolder, lockNode);
    }
        

    /**
     * Gets the standard download count SQL query
     * 
     * @param lockNode the restricted nodes Ids of the folders accessible by the specified role
     */
    private StatementBundle getStandardQuery(int rootFolder, List<String> lockNode) {   
        // Up to five rows, highest download count first. Counts cover only assets under the role's
        // root folder and outside the restricted nodes.
        StatementBundle sqlQuery = new StatementBundle("select top 5 assetid,count(assetid) as counter from downloadInformation where assetid in (  SELECT DISTINCT ASS.assetId AS FR_assetId FROM Asset ASS,  AssetCFCollection ACol  WHERE ACol.assetId = ASS.assetId  AND ((( ASS.assetId IN ((select distinct AN.dataId FROM NodeTable NT1,NodeTable NT2,AssetNode AN  WHERE (NT1.leftSet BETWEEN NT2.leftSet AND NT2.rigthSet) AND NT1.nodeId = AN.nodeId AND NT2.nodeId = 1) ) ) AND ( ASS.assetId IN ((select distinct AN.dataId FROM NodeTable NT1,NodeTable NT2,AssetNode AN  WHERE (NT1.leftSet BETWEEN NT2.leftSet AND NT2.rigthSet) AND NT1.nodeId = AN.nodeId AND NT2.nodeId =? AND AN.nodeID NOT IN(" + String.join(",", Collections.nCopies(lockNode.size(), "?")) + ") ) ) ))) group by ASS.assetId ) group by assetid order by counter desc ");

        // The bind order must match the placeholders: root folder, then each restricted node.
        sqlQuery.addValue(rootFolder);
        for (String node : lockNode) {
            sqlQuery.addValue(node);
        }

        return sqlQuery;
    }
    
    /**
     * Retrieves the IDs of the restricted child nodes of the root folder for the specified Role,
     * or "-1" if there are none.
     */
    private List<String> getRestrictedNodes(Role role, int rootFolder) {
        List<String> lockNode = new ArrayList<String>();
        for (String node : AirportContext.context().getFolderManager()
                .getRestrictedChildNodes(role.getId(), rootFolder)) {
            lockNode.add(node);
        }
        
        // Ensuring that we do not send a empty list to the Query
        if (lockNode.isEmpty())
            lockNode.add("-1");
        return lockNode;
    }

    /**
     * Retrieve Asset IDs from the search engine
     */
    private List<String> getAssetIds(Engine engine) {
        List<String> assetIDs = new ArrayList<String>();
        try {

            SearchFacade facade = new SearchFacade(engine.getSession());
            Search search = facade.createSearch(new CustomFieldCriteriaCollection(), "Asset");

            // makeQuery is called here with no argument, while LastUploadSearch passes false.
            StatementBundle querySearch = new StatementBundle(search.makeQuery());
            RowSet rs = AirportContext.context().getBroker().executeRetrieveQuery(querySearch);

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
        // Returns an empty list when the result set is null, empty, or the session has expired.
        return assetIDs;
    }

    /**
     * 
     * @param assetIDs Only allow assets that are also in the search engine
     * @return Map of Assets associated with the number of times they have been downloaded
     */
    private Map<Asset, String> getAssetDownloadCountMap(StatementBundle sqlQuery, List<String> assetIDs) {
        Map<Asset, String> resultMap = new LinkedHashMap<Asset, String>();   // Allow insertion order to be maintained with linked map
        
        try {
            RowSet rs = AirportContext.context().getBroker().executeRetrieveQuery(sqlQuery);
            if (rs != null && rs.hasNext()) {

                while (rs.hasNext()) {
                    // The count is kept as the string form of the row value, not parsed.
                    String assetId = rs.getElement("assetid").toString();
                    String counter = rs.getElement("counter").toString();

                    // Only allow assets that are also in the search engine
                    if (assetIDs.contains(assetId)) {
                        // Each matching row triggers its own asset lookup. Map keys depend on
                        // Asset's equals and hashCode.
                        resultMap.put(AirportContext.context().getAssetManager().getAsset(Integer.parseInt(assetId)), counter);
                    }
                    rs.next();
                }
            }
        } catch (NumberFormatException e) {
            // Only a non-numeric asset id is caught here. It stops reading and returns the map
            // built so far, while other exceptions reach the caller.
            e.printStackTrace();
        }
        
        return resultMap;
    }
}
