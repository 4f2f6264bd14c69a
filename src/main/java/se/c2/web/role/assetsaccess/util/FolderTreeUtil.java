/*
 * Pairs a tree node with its level, parent folder id and a selected flag, forming one row of a
 * folder access list. getFolderStatus turns the flag into "checked" or an empty string for output.
 * ProcessAssetsAccess reads isFolderSelected to pick the folder it stores.
 */
package se.c2.web.role.assetsaccess.util;

import se.c2.business.entity.tree.XMTreeNode;

public class FolderTreeUtil {

    public static final String FOLDER_STATUS_SELECTED = "checked";
    private XMTreeNode folder;
    private Integer level;
    /**
     * Stays 0 when the three-argument constructor is used and setFolderFatherId is never called.
     */
    private int folderFatherId;
    private boolean isMarked;

    public FolderTreeUtil(XMTreeNode folder, Integer folderLevel, boolean isMarked) {
        this.folder = folder;
        this.level = folderLevel;
        this.isMarked = isMarked;
    }

    public FolderTreeUtil(XMTreeNode folder, Integer folderLevel, int folderFatherId, boolean isMarked) {

        this.folder = folder;
        this.level = folderLevel;
        this.folderFatherId = folderFatherId;
        this.isMarked = isMarked;
    }

    public void setLevel(Integer folderLevel) {
        this.level = folderLevel;
    }

    public void setFolder(XMTreeNode folder) {
        this.folder = folder;
    }

    public void setFolderAsSelected() {
        this.isMarked = true;
    }

    public void setFolderAsUnSelected() {
        this.isMarked = false;
    }

    public void setFolderFatherId(int folderFatherId) {
        this.folderFatherId = folderFatherId;
    }

    public Integer getLevel() {
        return level;
    }

    public XMTreeNode getFolder() {
        return folder;
    }

    public int getFolderFatherId() {
        return folderFatherId;
    }

    /**
     * Returns FOLDER_STATUS_SELECTED when the flag is set and an empty string otherwise.
     */
    public String getFolderStatus() {
        if (this.isMarked)
            return FOLDER_STATUS_SELECTED;
        else
            return "";
    }

    public boolean isFolderSelected() {
        return isMarked;
    }

}
