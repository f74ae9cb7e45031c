/*
 * Holds a name, a list of SpecItemOption values, and a selectedId with a selectedName, in a
 * Serializable bean. Nothing keeps the selected pair in step with the list, so callers must set
 * both selected fields themselves.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecItem implements Serializable {
    private Integer selectedId;
    private String selectedName;
    private String name;
    /**
     * Begins empty rather than null, so iterating it right after construction is fine.
     */
    private ArrayList<SpecItemOption> specItemOptionList = new ArrayList<>();

    public Integer getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(Integer selectedId) {
        this.selectedId = selectedId;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SpecItemOption> getSpecItemOptionList() {
        return specItemOptionList;
    }

    public void setSpecItemOptionList(ArrayList<SpecItemOption> specItemOptionList) {
        this.specItemOptionList = specItemOptionList;
    }
}
