/*
 * Loads the folder permission tree for the role named by the roleName request parameter and binds
 * it to the request through FolderRender. The role is kept in the session as roleSelected for
 * later requests. When the role's root folder yields no folders, it first stores access to the
 * root of the Asset tree model with an empty filter. It then repeats all four lookups, so the page
 * shows the tree that was just stored.
 */
package se.c2.web.role.assetsaccess.actions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.AirportContext;
import se.c2.business.entity.tree.TreeModelFactory;
import se.c2.business.entity.tree.XMTreeNode;
import se.c2.business.entity.user.role.Role;
import se.c2.business.permissions.AssetPermissionFacade;
import se.c2.web.actions.EngineAction;
import se.c2.web.permissionFolder.FolderRender;
import se.c2.web.permissionFolder.NodeFolder;

public class SelectPermissions extends EngineAction {
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {
        HttpSession httpSession = request.getSession();
        Role roleSelected = getRoleSelected(request);
        // Stored before the lookups so that ProcessAssetsAccess can later read the same role from
        // the session.
        httpSession.setAttribute("roleSelected", roleSelected);

        // IDs of nodes restricted for this role. They are handed to FolderRender along with the
        // folder tree below.
        List<Integer> accessList = AirportContext.context().getFolderManager()
            .getRestrictedNodes(roleSelected.getId());
        FolderRender render = new FolderRender(accessList);
        int rootFolder = AirportContext.context().getRoleManager().getFolderRoot(roleSelected.getId());
        List<NodeFolder> folderTree = AirportContext.context().getFolderManager().getFolder(rootFolder);

        if (folderTree.isEmpty()) {
            // No folder access stored yet: grant the whole asset tree and reload
            XMTreeNode xmTree = getFolderTree();

            List<XMTreeNode> folders = new ArrayList<XMTreeNode>();
            folders.add(xmTree);
            // This is the same call that ProcessAssetsAccess makes, here with the tree root as the
            // only folder, an empty filter name and an empty filter map.
            AssetPermissionFacade.store(folders, "", Collections.emptyMap(), roleSelected);

            // Every earlier value is read again, because the store can change the restricted
            // nodes, the root folder and the folder list.
            accessList = AirportContext.context().getFolderManager().getRestrictedNodes(roleSelected.getId());
            render = new FolderRender(accessList);
            rootFolder = AirportContext.context().getRoleManager().getFolderRoot(roleSelected.getId());
            folderTree = AirportContext.context().getFolderManager().getFolder(rootFolder);
        }

        render.databind(request, 0L, folderTree);
        // The string concatenation turns the int into a String, so 42 becomes "42".
        request.setAttribute("rootFolder", rootFolder + "");

        return mapping.findForward("success");
    }

    private Role getRoleSelected(HttpServletRequest req) {
        String roleName = req.getParameter("roleName");
        return AirportContext.context().getRoleManager().getRoleInstance(roleName);
    }

    /**
     * Root of the tree model named "Asset", cast to XMTreeNode so it can be passed to store.
     */
    private XMTreeNode getFolderTree() {
        return (XMTreeNode) TreeModelFactory.getTreeModel("Asset").getRoot();
    }

}
