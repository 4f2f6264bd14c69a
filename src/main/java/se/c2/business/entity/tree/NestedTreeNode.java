package se.c2.business.entity.tree;

/**
 * A node of a tree stored as nested sets.
 */
public interface NestedTreeNode {

	int getId();
}
