package com.welleno.haohuoyanxuan.views.treeview.model;

/**
 * A tree of values reached from its root node, as TreeView draws it.
 */
public class TreeModel<T> {
    private final NodeModel<T> rootNode;

    public TreeModel(NodeModel<T> rootNode) {
        this.rootNode = rootNode;
    }

    public NodeModel<T> getRootNode() {
        return rootNode;
    }
}
