/*
 * Gathers the parts of one index page: a time purchase with its product list, an image string, a
 * bottom setting, advertisements, buttons, pictures, topics, recommended products, floors and a
 * store user. Every list field starts as an empty ArrayList, so a caller can loop over any of them
 * before a setter runs. The single-object fields, the String and the Integer start null. Setters
 * replace references and getters return the same list objects, so edits made through a getter
 * change this response.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.Advertisement;
import com.welleno.haohuoyanxuan.bean.Floor;
import com.welleno.haohuoyanxuan.bean.PageIndex;
import com.welleno.haohuoyanxuan.bean.PageIndexProduct;
import com.welleno.haohuoyanxuan.bean.TimePurchase;
import com.welleno.haohuoyanxuan.bean.TimePurchaseProduct;
import com.welleno.haohuoyanxuan.bean.Topic;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexIndexResponse extends BaseResponse implements Serializable{
    TimePurchase timePurchase;
    String frontIndexImg;
    /**
     * A boxed Integer, so it is null until set, and unboxing it to int before then throws a
     * NullPointerException.
     */
    Integer indexBottomSet;
    ArrayList<Advertisement> ads = new ArrayList<>();
    /**
     * Buttons and pics share the PageIndex element type, so only the field they sit in tells the
     * two groups apart.
     */
    ArrayList<PageIndex> buttons = new ArrayList<>();
    ArrayList<PageIndex> pics = new ArrayList<>();
    ArrayList<Topic> topics = new ArrayList<>();
    ArrayList<PageIndexProduct> recommendPros = new ArrayList<>();
    ArrayList<Floor> floorList = new ArrayList<>();
    ArrayList<TimePurchaseProduct> timePurchaseProductList = new ArrayList<>();
    User store;

    public String getFrontIndexImg() {
        return frontIndexImg;
    }

    public void setFrontIndexImg(String frontIndexImg) {
        this.frontIndexImg = frontIndexImg;
    }

    public Integer getIndexBottomSet() {
        return indexBottomSet;
    }

    public void setIndexBottomSet(Integer indexBottomSet) {
        this.indexBottomSet = indexBottomSet;
    }

    public TimePurchase getTimePurchase() {
        return timePurchase;
    }

    public void setTimePurchase(TimePurchase timePurchase) {
        this.timePurchase = timePurchase;
    }

    public ArrayList<TimePurchaseProduct> getTimePurchaseProductList() {
        return timePurchaseProductList;
    }

    public void setTimePurchaseProductList(ArrayList<TimePurchaseProduct> timePurchaseProductList) {
        this.timePurchaseProductList = timePurchaseProductList;
    }

    /**
     * The floor-list accessors sit between getStore and setStore, but those two still read and
     * write the same store field.
     */
    public User getStore() {
        return store;
    }

    public ArrayList<Floor> getFloorList() {
        return floorList;
    }

    public void setFloorList(ArrayList<Floor> floorList) {
        this.floorList = floorList;
    }

    public void setStore(User store) {
        this.store = store;
    }

    public ArrayList<Advertisement> getAds() {
        return ads;
    }

    public void setAds(ArrayList<Advertisement> ads) {
        this.ads = ads;
    }

    public ArrayList<PageIndex> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<PageIndex> buttons) {
        this.buttons = buttons;
    }

    public ArrayList<PageIndex> getPics() {
        return pics;
    }

    public void setPics(ArrayList<PageIndex> pics) {
        this.pics = pics;
    }

    public ArrayList<PageIndexProduct> getRecommendPros() {
        return recommendPros;
    }

    public void setRecommendPros(ArrayList<PageIndexProduct> recommendPros) {
        this.recommendPros = recommendPros;
    }

    public ArrayList<Topic> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<Topic> topics) {
        this.topics = topics;
    }
}
