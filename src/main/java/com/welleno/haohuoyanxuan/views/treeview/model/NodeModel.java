package com.welleno.haohuoyanxuan.views.treeview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a TreeModel: its value and its children, in left-to-right order.
 */
public class NodeModel<T> {
    private final T value;
    public final List<NodeModel<T>> childNodes = new ArrayList<>();

    public NodeModel(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
