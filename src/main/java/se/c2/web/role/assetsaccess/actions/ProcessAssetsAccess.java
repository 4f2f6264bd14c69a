/*
 * Saves a role's folder permissions from state held in the HTTP session, then clears that state.
 * It reads the filter name, the filter map, the folder access list and the selected role from
 * session attributes. From the folder list it keeps only the first entry marked as selected, and
 * passes all four values to AssetPermissionFacade.store. Afterwards it removes the same four
 * attributes that SelectRole clears.
 */
package se.c2.web.role.assetsaccess.actions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import se.c2.business.entity.tree.XMTreeNode;
import se.c2.business.entity.user.role.Role;
import se.c2.business.permissions.AssetPermissionFacade;
import se.c2.web.actions.EngineAction;
import se.c2.web.role.assetsaccess.util.FolderTreeUtil;

public class ProcessAssetsAccess extends EngineAction {

    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        HttpSession httpSession = request.getSession();

        String filterName = (String) httpSession.getAttribute("filterName");
        Map filter = (Map) httpSession.getAttribute("filter");
        // The list is expected to hold FolderTreeUtil rows whose selected flags tell which folder
        // to store.
        List<FolderTreeUtil> foldersAccess = (List<FolderTreeUtil>) httpSession.getAttribute("foldersAccess");
        List<XMTreeNode> folders = getFoldersSelected(foldersAccess);
        Role role = (Role) httpSession.getAttribute("roleSelected");

        // Store runs before removeParameters, so if it throws, the session attributes stay in
        // place for another attempt.
        AssetPermissionFacade.store(folders, filterName, filter, role);

        removeParameters(httpSession);

        return mapping.findForward("success");

    }

    /**
     * Returns the first selected folder, if any.
     */
    private List<XMTreeNode> getFoldersSelected(List<FolderTreeUtil> foldersAccess) {
        // With no entry marked, the list stays empty. For example, three rows with none selected
        // pass an empty folder list to store.
        List<XMTreeNode> folders = new ArrayList<XMTreeNode>();

        boolean exit = false;
        FolderTreeUtil folderInfo;

        // The exit flag ends the loop at the first match, so the list never holds more than one
        // folder.
        for (int i = 0; i < foldersAccess.size() && !exit; i++) {
            folderInfo = foldersAccess.get(i);
            if (folderInfo.isFolderSelected()) {
                folders.add(folderInfo.getFolder());
                exit = true;
            }
        }

        return folders;
    }

    /**
     * These are the same four keys that SelectRole removes, so both actions leave the session
     * without editing state.
     */
    private void removeParameters(HttpSession httpSession) {

        httpSession.removeAttribute("foldersAccess");
        httpSession.removeAttribute("filter");
        httpSession.removeAttribute("filterName");
        httpSession.removeAttribute("roleSelected");

    }

}
