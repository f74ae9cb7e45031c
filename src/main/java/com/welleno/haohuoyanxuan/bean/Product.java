/*
 * Holds one product's data as a plain, serializable record: identity, several prices, sale flags,
 * counters, media paths, category and spec text, and display-only extras. Fields are private and
 * reached only through getter/setter pairs that store or return the value unchanged, with no
 * validation, defaults or derived values. Related fields such as a flag and its text form, or a
 * raw count and its shown count, are independent slots. Whoever fills the object must keep them
 * consistent, because no method here updates one when the other changes.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null until
 * its setter is called. Every field type (Integer, String, BigDecimal) is itself serializable, so
 * Java serialization carries the whole object.
 */
public class Product implements Serializable {

    /**
     * Boxed Integer, so an unset id is null; auto-unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String serial;
    private String name;
    private Integer brandId;
    /**
     * Money fields use BigDecimal, which avoids binary floating-point rounding. BigDecimal.equals
     * also compares scale, so 10.0 and 10.00 are unequal; use compareTo when comparing prices.
     */
    private BigDecimal price;	// 市场价
    private BigDecimal rebatePrice;	// 返利价
    private BigDecimal priceSale;	// 售价
    private String scale;
    private String unit;
    private Integer buyLimit;
    /**
     * The flag fields from here to isShopSpree are Integer, not boolean, and their setters accept
     * any value or null. Callers decide which numbers mean yes, and unboxing an unset flag throws
     * NullPointerException.
     */
    private Integer isNegativeSal;
    private Integer isAbord;	//是否海淘
    private Integer isSelf;
    private Integer isOnlyStoreBuy;
    private Integer isShelves;
    private Integer isShopSpree;
    /**
     * Sale window bounds are kept as plain text; nothing here parses them or checks that the begin
     * time precedes the end time.
     */
    private String saleBeginTime;
    private String saleEndTime;
    private String reminder;	//	买家须知
    /**
     * firstPic, pics and firstPicFullPath are stored separately; setting one does not fill or
     * change the others.
     */
    private String firstPic;
    private String pics;
    private String createTime;
    /**
     * labelIds and label are independent strings; nothing keeps the name text in step with the id
     * list.
     */
    private String labelIds;
    private String label;
    /**
     * Raw and adjusted counters are separate; nothing here adds adjustCount to saleCount or fills
     * showSaleCount from them.
     */
    private Integer saleCount;
    private Integer adjustCount;
    private Integer collectCount;
    /**
     * The five Recom amounts and profits are stored exactly as set, and the class enforces no
     * relation between them or to any price.
     */
    private BigDecimal cyRecom;
    private BigDecimal dzRecom;
    private BigDecimal zgRecom;
    private BigDecimal ggRecom;
    private BigDecimal zjRecom;
    private BigDecimal profits;


    /**
     * Reads recomUserLevelId, which is declared further down; Java resolves fields regardless of
     * where they appear in the class body.
     */
    public Integer getRecomUserLevelId() {
        return recomUserLevelId;
    }

    public void setRecomUserLevelId(Integer recomUserLevelId) {
        this.recomUserLevelId = recomUserLevelId;
    }

    private Integer recomUserLevelId; //推荐会员级别Id


    public BigDecimal getCyRecom() { return cyRecom; }

    public void setCyRecom(BigDecimal cyRecom) { this.cyRecom = cyRecom; }

    public BigDecimal getDzRecom() { return dzRecom; }

    public void setDzRecom(BigDecimal dzRecom) { this.dzRecom = dzRecom; }

    public BigDecimal getZgRecom() { return zgRecom; }

    public void setZgRecom(BigDecimal zgRecom) { this.zgRecom = zgRecom; }

    public BigDecimal getGgRecom() { return ggRecom; }

    public void setGgRecom(BigDecimal ggRecom) { this.ggRecom = ggRecom; }

    public BigDecimal getZjRecom() { return zjRecom; }

    public void setZjRecom(BigDecimal zjRecom) { this.zjRecom = zjRecom; }

    public BigDecimal getProfits() { return profits; }

    public void setProfits(BigDecimal profits) { this.profits = profits; }

    /**
     * video and firstVideo are unrelated slots; setting one leaves the other null unless it is set
     * too.
     */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    private String video;

    /**
     * thriftPrice is not computed from price and priceSale; it holds whatever the caller stored.
     */
    public BigDecimal getThriftPrice() {
        return thriftPrice;
    }

    public void setThriftPrice(BigDecimal thriftPrice) {
        this.thriftPrice = thriftPrice;
    }

    private BigDecimal thriftPrice;

    /**
     * Kept apart from priceSale, so the shown price and the sale price can differ; nothing copies
     * one to the other.
     */
    public BigDecimal getShowPriceSale() {
        return showPriceSale;
    }

    public void setShowPriceSale(BigDecimal showPriceSale) {
        this.showPriceSale = showPriceSale;
    }

    private BigDecimal showPriceSale;

    public BigDecimal getRateFee() {
        return rateFee;
    }

    public void setRateFee(BigDecimal rateFee) {
        this.rateFee = rateFee;
    }

    private BigDecimal rateFee;


    public Integer getIsOnlyStoreBuy() {
        return isOnlyStoreBuy;
    }

    public void setIsOnlyStoreBuy(Integer isOnlyStoreBuy) {
        this.isOnlyStoreBuy = isOnlyStoreBuy;
    }

    public String getFirstVideo() {
        return firstVideo;
    }

    public void setFirstVideo(String firstVideo) {
        this.firstVideo = firstVideo;
    }

    private String firstVideo;

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    /**
     * stock is null when never set, which is distinct from zero, so null and 0 must be handled as
     * separate cases.
     */
    private Integer stock;
    private Integer adjustCollectCount;
    /**
     * evaluate, adjustEvaluate, evaluateCount and evaluateRate are four independent values; no
     * method combines them into a score.
     */
    private Integer evaluate;	//星级
    private Integer adjustEvaluate;
    private Integer evaluateCount;	//评论数
    private String content;
    private Integer postTemplateId;
    private Integer weight;
    /**
     * Option and spec descriptions are single strings; any list structure inside them is up to the
     * code that writes and reads them.
     */
    private String optionStrs;
    private String specStr;
    /**
     * Category ids and category name are held as text side by side; changing the ids does not
     * refresh the name.
     */
    private String productCategoryIds;
    private String productCategoryName;
    private Integer quantity;
    /**
     * myRebate, quantity and collectId travel with the product object but are set per use, so the
     * same Product instance shared between callers would share them too.
     */
    private BigDecimal myRebate;
    private String firstPicFullPath;
    private Integer collectId;
    private String brandName;
    private String stockTitle;
    private String productTypeName;
    private String countryName;
    private BigDecimal evaluateRate; //商品评分
    /**
     * The Str fields mirror isNegativeSal, isAbord, isSelf and isShelves as text, but are never
     * derived from them; a setter on either side leaves the other unchanged.
     */
    private String isNegativeSalStr;
    private String isAbordStr;
    private String isSelfStr;
    private String isShelvesStr;

    /**
     * Shown counts are separate from saleCount and collectCount and are not recalculated here.
     */
    private Integer showSaleCount;
    private Integer showCollectCount;
    /**
     * totalPage sits on each product object; nothing here computes it, so its value is whatever
     * the filling code assigned.
     */
    private Integer totalPage;

    private Integer floorId; //楼层id
    private String markLeftUpPic; //楼层商品左上logo
    private String markLeftDownPic; //楼层商品左下logo
    private String markRightDownPic; //楼层商品右下logo

    /**
     * isSellOut is independent of stock; setting stock to 0 does not set this flag, and the
     * reverse also holds.
     */
    public Integer getIsSellOut() {
        return isSellOut;
    }

    public void setIsSellOut(Integer isSellOut) {
        this.isSellOut = isSellOut;
    }

    private Integer isSellOut; //是否已售完

    /**
     * floorId and the three mark pictures below it form one group of values that are set and read
     * together, but no setter here links them.
     */
    public Integer getFloorId() {
        return floorId;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public String getMarkLeftUpPic() {
        return markLeftUpPic;
    }

    public void setMarkLeftUpPic(String markLeftUpPic) {
        this.markLeftUpPic = markLeftUpPic;
    }

    public String getMarkLeftDownPic() {
        return markLeftDownPic;
    }

    public void setMarkLeftDownPic(String markLeftDownPic) {
        this.markLeftDownPic = markLeftDownPic;
    }

    public String getMarkRightDownPic() {
        return markRightDownPic;
    }

    public void setMarkRightDownPic(String markRightDownPic) {
        this.markRightDownPic = markRightDownPic;
    }



    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public Integer getShowSaleCount() {
        return showSaleCount;
    }

    public void setShowSaleCount(Integer showSaleCount) {
        this.showSaleCount = showSaleCount;
    }

    public Integer getShowCollectCount() {
        return showCollectCount;
    }

    public void setShowCollectCount(Integer showCollectCount) {
        this.showCollectCount = showCollectCount;
    }


    public String getIsNegativeSalStr() {
        return isNegativeSalStr;
    }

    public void setIsNegativeSalStr(String isNegativeSalStr) {
        this.isNegativeSalStr = isNegativeSalStr;
    }

    public String getIsAbordStr() {
        return isAbordStr;
    }

    public void setIsAbordStr(String isAbordStr) {
        this.isAbordStr = isAbordStr;
    }

    public String getIsSelfStr() {
        return isSelfStr;
    }

    public void setIsSelfStr(String isSelfStr) {
        this.isSelfStr = isSelfStr;
    }

    public String getIsShelvesStr() {
        return isShelvesStr;
    }

    public void setIsShelvesStr(String isShelvesStr) {
        this.isShelvesStr = isShelvesStr;
    }

    public BigDecimal getEvaluateRate() {
        return evaluateRate;
    }

    public void setEvaluateRate(BigDecimal evaluateRate) {
        this.evaluateRate = evaluateRate;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getStockTitle() {
        return stockTitle;
    }

    public void setStockTitle(String stockTitle) {
        this.stockTitle = stockTitle;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getCollectId() {
        return collectId;
    }

    public void setCollectId(Integer collectId) {
        this.collectId = collectId;
    }

    public String getFirstPicFullPath() {
        return firstPicFullPath;
    }

    public void setFirstPicFullPath(String firstPicFullPath) {
        this.firstPicFullPath = firstPicFullPath;
    }

    public BigDecimal getMyRebate() {
        return myRebate;
    }

    public void setMyRebate(BigDecimal myRebate) {
        this.myRebate = myRebate;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getProductCategoryIds() {
        return productCategoryIds;
    }

    public void setProductCategoryIds(String productCategoryIds) {
        this.productCategoryIds = productCategoryIds;
    }

    public String getOptionStrs() {
        return optionStrs;
    }

    public void setOptionStrs(String optionStrs) {
        this.optionStrs = optionStrs;
    }

    public String getSpecStr() {
        return specStr;
    }

    public void setSpecStr(String specStr) {
        this.specStr = specStr;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getPostTemplateId() {
        return postTemplateId;
    }

    public void setPostTemplateId(Integer postTemplateId) {
        this.postTemplateId = postTemplateId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(Integer evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public Integer getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(Integer evaluate) {
        this.evaluate = evaluate;
    }

    public Integer getAdjustEvaluate() {
        return adjustEvaluate;
    }

    public void setAdjustEvaluate(Integer adjustEvaluate) {
        this.adjustEvaluate = adjustEvaluate;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(Integer collectCount) {
        this.collectCount = collectCount;
    }

    public Integer getAdjustCollectCount() {
        return adjustCollectCount;
    }

    public void setAdjustCollectCount(Integer adjustCollectCount) {
        this.adjustCollectCount = adjustCollectCount;
    }

    public Integer getAdjustCount() {
        return adjustCount;
    }

    public void setAdjustCount(Integer adjustCount) {
        this.adjustCount = adjustCount;
    }

    public Integer getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getSaleEndTime() {
        return saleEndTime;
    }

    public void setSaleEndTime(String saleEndTime) {
        this.saleEndTime = saleEndTime;
    }

    public String getSaleBeginTime() {
        return saleBeginTime;
    }

    public void setSaleBeginTime(String saleBeginTime) {
        this.saleBeginTime = saleBeginTime;
    }

    public Integer getIsShopSpree() {
        return isShopSpree;
    }

    public void setIsShopSpree(Integer isShopSpree) {
        this.isShopSpree = isShopSpree;
    }

    public Integer getIsShelves() {
        return isShelves;
    }

    public void setIsShelves(Integer isShelves) {
        this.isShelves = isShelves;
    }

    public Integer getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(Integer isSelf) {
        this.isSelf = isSelf;
    }

    public Integer getIsAbord() {
        return isAbord;
    }

    public void setIsAbord(Integer isAbord) {
        this.isAbord = isAbord;
    }

    public Integer getIsNegativeSal() {
        return isNegativeSal;
    }

    public void setIsNegativeSal(Integer isNegativeSal) {
        this.isNegativeSal = isNegativeSal;
    }

    public Integer getBuyLimit() {
        return buyLimit;
    }

    public void setBuyLimit(Integer buyLimit) {
        this.buyLimit = buyLimit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    /**
     * Returns the stored BigDecimal reference; BigDecimal is immutable, so callers cannot alter
     * the product's price through it.
     */
    public BigDecimal getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(BigDecimal priceSale) {
        this.priceSale = priceSale;
    }

    public BigDecimal getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(BigDecimal rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    /**
     * price is separate from priceSale and rebatePrice; no getter here falls back to another price
     * when this one is null.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * May return null when the product has not been given an id yet.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
