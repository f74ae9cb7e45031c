/*
 * Wraps a list of HhUserLevel entries that starts empty. Serializing the response also serializes
 * each entry, which requires HhUserLevel to be serializable.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.HhUserLevel;

import java.io.Serializable;
import java.util.ArrayList;

public class ListLevelResponse extends BaseResponse implements Serializable {

    ArrayList<HhUserLevel> levelList=new ArrayList<>();

    public ArrayList<HhUserLevel> getLevelList() {
        return levelList;
    }

    public void setLevelList(ArrayList<HhUserLevel> levelList) {
        this.levelList = levelList;
    }
}
