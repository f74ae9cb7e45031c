/*
 * Holds one mall order as a flat, mutable record of identifiers, status codes, buyer and receiver
 * details, timestamps, money amounts, points and upline data, each read and written through a
 * plain getter and setter pair. No method computes or checks anything. Every value is stored
 * exactly as a caller sets it and returned unchanged, including the display strings that sit
 * beside their numeric codes. Line items live in an ArrayList of OrderItem and sub-orders in a
 * list of further OrderInfo objects, so one instance can carry a tree of orders that is serialized
 * together.
 */
package com.welleno.haohuoyanxuan.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so the referenced User, each OrderItem and
 * each nested OrderInfo must also be serializable, or writing an instance throws
 * NotSerializableException at runtime. No equals or hashCode is declared, so equality is by
 * identity: two instances built with the same orderNumber are different keys in a HashMap or
 * HashSet.
 */
public class OrderInfo implements Serializable {
    /**
     * Boxed rather than primitive, so an unset id stays null and can be told apart from an id of
     * 0. Code that unboxes it, for example in arithmetic, throws NullPointerException while it is
     * null.
     */
    private Integer id;
    private String orderNumber;//订单号
    /**
     * The state code is an Integer, so compare it with equals or after a null check. The ==
     * operator on two Integer objects is reliable only inside the cached range -128 to 127; for
     * example, Integer.valueOf(200) == Integer.valueOf(200) can be false.
     */
    private Integer state;//订单状态

    /**
     * The listed codes are not enforced: the setter accepts any Integer, including null, so
     * callers that switch on this value need a default branch.
     */
    private Integer orderType;//商城订单类型  0 普通订单 1 冻结订单 2 虚拟商品订单

    private Integer isSelf;//自营商品0否、1是
    private Integer isAbord;//商家是否已被禁用 0否
    private Integer userId;//用户id
    private Integer itemId;//订单详情ID(查看物流用时有值)
    private String productName;//商品名称
    private String picFullPath;//图片地址
    private Integer storeId;//卖给的店铺id
    private Integer isOpenStore;//0为普通用户 1为开店用户

    private Integer coreAgentId;//核心用户id
    private Integer agentId;//提货用户id
    private String userName;//用户账号(手机号)
    private String storeName;//店铺名称
    private String userNickname;//用户昵称
    private String userSerial;//用户编号

    private String receiveName;//地址名称  收件人
    private String receivePhone;//收件人电话
    private String receiveAddress;//收件地址
    private String receiveStoreAddress;//提货地址
    private String receiveIdCard;//身份证号
    /**
     * Times are kept as strings with no parsing. Each raw time and its formatted Str companion are
     * independent fields, so the formatted copy is present only when a caller sets it as well.
     */
    private String createTime;//下单时间
    private String createTimeStr;//下单时间 yyyy-MM-dd HH:mm
    private String payTime;//支付时间
    private String payTimeStr;//支付时间 yyyy-MM-dd HH:mm
    private String sendTime;//发货时间
    private String sendTimeStr;//发货时间 yyyy-MM-dd HH:mm
    private String storePayTime;//提货时间
    private String confirmTime;//完成时间
    private String evaluate;//是否评价
    private String cancelTime;//取消时间
    /**
     * All money fields use BigDecimal, so compare them with compareTo rather than equals. For
     * example, new BigDecimal("5.0").equals(new BigDecimal("5.00")) is false because the scales
     * differ, while compareTo returns 0.
     */
    private BigDecimal freight;//运费 多选
    private BigDecimal couponPrice;//红包金额  原计算后的优惠金额，没返回前端，直接取下面这个
    private Integer couponId;//用户优惠券
    private Integer couponType;//优惠券类型 0、2无关联商家 1关联商家
    private Integer couponReferId;//关联商家id（商品表）
    private BigDecimal totalPrice;//订单总金额  按原价算的,
    private BigDecimal payPrice;//实际需要支付的金额
    /**
     * Stored separately from payPrice even though both carry the same note. Setting one never
     * updates the other, so code that needs the per-item amount must read getItemPayPrice.
     */
    private BigDecimal itemPayPrice;//实际需要支付的金额
    private BigDecimal itemCouponPrice;//优惠金额
    private String payRemark;//支付备注（code_no、coupon_no、income）
    private Integer payWay;//支付方式 1微信 2支付宝
    private BigDecimal thirdPay;//第三方支付金额
    private BigDecimal thirdRefund;//第三方退回金额
    private String prepayId;//微信预支付ID
    private String thirdPayNumber;//第三方支付订单号
    private Integer isWalletPay;//是否使用钱包支付  0否 1是
    private BigDecimal walletPay;//钱包支付金额
    private BigDecimal walletRefund;//钱包（第三方支付退款dai）将退款 当用户点击退款的时候，如果订单状态为未发货，就立即更新值，否则等回调修改

    private BigDecimal sumWalletPay;//钱包支付总金额
    private BigDecimal sumIncomePay;//收益支付总金额

    private Integer isIncomePay;//是否使用收益支付 0否1是
    private BigDecimal incomePay;//收益支付金额
    private BigDecimal incomeRefund;//收益退款金额（不存到数据库）
    private BigDecimal score;//购买时得到的积分
    private BigDecimal totalScore;//交易总积分（用于判断返回积分条件）
    /**
     * Kept as one string; any splitting per merchant is left to the caller. For example,
     * "a,b".split(",") gives two parts, while an empty remark gives one empty part.
     */
    private String remark;//备注信息（多个商家用逗号隔开）
    private Integer isDivide;//是否已经分账0无 1是
    private Integer type;//订单支付类型 0、自己 1好友帮忙
    private String originOrderNumber;//原订单号（好友帮忙）
    private Integer isCloseRefund;//退款用户是否关闭(0否，1是)
    private String backgroundRemark;//平台备注


    private Integer backgroundMemoMark;//平台备注状态	int	0为未读，1为已读


    /**
     * This field, stateStr, typeStr and orderTypeStateStr are separate from the codes they
     * describe. Setting payWay or state does not refresh them, so whoever changes a code must also
     * set the matching string, or the two will disagree.
     */
    private String payWayStr;
    private String stateStr;//订单状态
    private String orderTypeStateStr;//orderTypeStr + stateStr


    private String typeStr;//购买类型

    private String productSerial;
    /**
     * Because -1 is a real value here, null is a separate case from the -1 code and must be
     * handled on its own.
     */
    private Integer refundType;//-1为未申请退款，0为售中退款，1、为售后退款
    private Integer refundState;//判断订单是否正在退款中

    private Integer quantity;
    private BigDecimal price;
    private BigDecimal productScore;
    private Integer storeLevel;
    private String levelName;//省略代理，高级代理
    private Integer parentId;//父级用户id
    private String parentSerial;//父级用户编号
    private String parentNickname;//父级用户昵称
    private Integer parentLevel;
    private String parentLevelName;//省略代理，高级代理
    private Integer grandParentId;
    private String grandParentSerial;
    private String grandParentNickname;
    private Integer grandParentLevel;
    private String grandParentLevelName;//省略代理，高级代理
    private BigDecimal parentScore;
    private BigDecimal garndParentScore;
    private String storeSerial;//用户编号
    private String storeNickname;//用户昵称

    /**
     * Holds a reference to a User object, not a copy. The getter returns that same instance, so
     * edits made through it change the User seen by this order.
     */
    private User user;//产品用户


    /**
     * The only field with an initial value, so a new instance reports false here rather than null.
     */
    private Boolean canConfirm = false;//是否能确认收货


    /**
     * Each element is itself an OrderInfo, so a sub-order can hold its own listSplitSingle. Code
     * that walks this tree recursively relies on the lists containing no cycles, since an order
     * can be placed in its own list.
     */
    private List<OrderInfo> listSplitSingle;//拆单

    private String companyName;
    private String companyNumber;


    //订单商品信息
    private ArrayList<OrderItem> orderItems;


    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getPicFullPath() {
        return picFullPath;
    }

    public void setPicFullPath(String picFullPath) {
        this.picFullPath = picFullPath;
    }

    public String getReceiveStoreAddress() {
        return receiveStoreAddress;
    }

    public void setReceiveStoreAddress(String receiveStoreAddress) {
        this.receiveStoreAddress = receiveStoreAddress;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns whatever string was last set. Nothing here joins the type and state text, so this
     * stays null until setOrderTypeStateStr is called, even when stateStr is set.
     */
    public String getOrderTypeStateStr() {
        return orderTypeStateStr;
    }

    public void setOrderTypeStateStr(String orderTypeStateStr) {
        this.orderTypeStateStr = orderTypeStateStr;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getStoreId() {
        return storeId;
    }

    public void setStoreId(Integer storeId) {
        this.storeId = storeId;
    }

    public Integer getIsOpenStore() {
        return isOpenStore;
    }

    public void setIsOpenStore(Integer isOpenStore) {
        this.isOpenStore = isOpenStore;
    }

    public Integer getCoreAgentId() {
        return coreAgentId;
    }

    public void setCoreAgentId(Integer coreAgentId) {
        this.coreAgentId = coreAgentId;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveIdCard() {
        return receiveIdCard;
    }

    public void setReceiveIdCard(String receiveIdCard) {
        this.receiveIdCard = receiveIdCard;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getStorePayTime() {
        return storePayTime;
    }

    public void setStorePayTime(String storePayTime) {
        this.storePayTime = storePayTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    /**
     * May return null when no freight was set. Passing null to BigDecimal.add throws, so treat a
     * missing value explicitly, for example as BigDecimal.ZERO.
     */
    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public BigDecimal getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(BigDecimal couponPrice) {
        this.couponPrice = couponPrice;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public Integer getCouponReferId() {
        return couponReferId;
    }

    public void setCouponReferId(Integer couponReferId) {
        this.couponReferId = couponReferId;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * No relationship to totalPrice, couponPrice or freight is computed or checked here. The
     * amount returned is exactly the one last stored by setPayPrice.
     */
    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(BigDecimal payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public BigDecimal getThirdPay() {
        return thirdPay;
    }

    public void setThirdPay(BigDecimal thirdPay) {
        this.thirdPay = thirdPay;
    }

    public BigDecimal getThirdRefund() {
        return thirdRefund;
    }

    public void setThirdRefund(BigDecimal thirdRefund) {
        this.thirdRefund = thirdRefund;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getThirdPayNumber() {
        return thirdPayNumber;
    }

    public void setThirdPayNumber(String thirdPayNumber) {
        this.thirdPayNumber = thirdPayNumber;
    }

    /**
     * The 0/1 flag comes back as an Integer rather than a boolean, so test it with
     * Integer.valueOf(1).equals(...). Null means the flag was never set or was set to null, which
     * is not the same as 0.
     */
    public Integer getIsWalletPay() {
        return isWalletPay;
    }

    public void setIsWalletPay(Integer isWalletPay) {
        this.isWalletPay = isWalletPay;
    }

    public BigDecimal getWalletPay() {
        return walletPay;
    }

    public void setWalletPay(BigDecimal walletPay) {
        this.walletPay = walletPay;
    }

    public BigDecimal getWalletRefund() {
        return walletRefund;
    }

    public void setWalletRefund(BigDecimal walletRefund) {
        this.walletRefund = walletRefund;
    }

    public Integer getIsIncomePay() {
        return isIncomePay;
    }

    public void setIsIncomePay(Integer isIncomePay) {
        this.isIncomePay = isIncomePay;
    }

    public BigDecimal getIncomePay() {
        return incomePay;
    }

    public void setIncomePay(BigDecimal incomePay) {
        this.incomePay = incomePay;
    }

    public BigDecimal getIncomeRefund() {
        return incomeRefund;
    }

    public void setIncomeRefund(BigDecimal incomeRefund) {
        this.incomeRefund = incomeRefund;
    }

    public BigDecimal getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(BigDecimal totalScore) {
        this.totalScore = totalScore;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsDivide() {
        return isDivide;
    }

    public void setIsDivide(Integer isDivide) {
        this.isDivide = isDivide;
    }

    public String getOriginOrderNumber() {
        return originOrderNumber;
    }

    public void setOriginOrderNumber(String originOrderNumber) {
        this.originOrderNumber = originOrderNumber;
    }

    public Integer getIsCloseRefund() {
        return isCloseRefund;
    }

    public void setIsCloseRefund(Integer isCloseRefund) {
        this.isCloseRefund = isCloseRefund;
    }

    public String getBackgroundRemark() {
        return backgroundRemark;
    }

    public void setBackgroundRemark(String backgroundRemark) {
        this.backgroundRemark = backgroundRemark;
    }

    public Integer getBackgroundMemoMark() {
        return backgroundMemoMark;
    }

    public void setBackgroundMemoMark(Integer backgroundMemoMark) {
        this.backgroundMemoMark = backgroundMemoMark;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserSerial() {
        return userSerial;
    }

    public void setUserSerial(String userSerial) {
        this.userSerial = userSerial;
    }


    /**
     * Returns the stored ArrayList itself, not a copy, so adding or removing items through the
     * returned list changes this order's items directly. It is null until setOrderItems is called.
     */
    public ArrayList<OrderItem> getOrderItems() {
        return orderItems;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up here
     * too. The parameter type is ArrayList, so a list from Arrays.asList or Collections.emptyList
     * must first be copied into an ArrayList.
     */
    public void setOrderItems(ArrayList<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }


    public String getPayWayStr() {
        return payWayStr;
    }

    public void setPayWayStr(String payWayStr) {
        this.payWayStr = payWayStr;
    }

    /**
     * Returns the same list object passed to setListSplitSingle, or null if none was set, so check
     * for null before iterating.
     */
    public List<OrderInfo> getListSplitSingle() {
        return listSplitSingle;
    }

    /**
     * Unlike setOrderItems, this accepts any List implementation. If the list is unmodifiable,
     * adding to the list returned by the getter throws UnsupportedOperationException.
     */
    public void setListSplitSingle(List<OrderInfo> listSplitSingle) {
        this.listSplitSingle = listSplitSingle;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public BigDecimal getSumWalletPay() {
        return sumWalletPay;
    }

    public void setSumWalletPay(BigDecimal sumWalletPay) {
        this.sumWalletPay = sumWalletPay;
    }

    public BigDecimal getSumIncomePay() {
        return sumIncomePay;
    }

    public void setSumIncomePay(BigDecimal sumIncomePay) {
        this.sumIncomePay = sumIncomePay;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public Integer getRefundState() {
        return refundState;
    }

    public void setRefundState(Integer refundState) {
        this.refundState = refundState;
    }

    public Boolean getCanConfirm() {
        return canConfirm;
    }

    /**
     * Passing null here replaces the false default. After that, a test such as if
     * (order.getCanConfirm()) throws NullPointerException on unboxing.
     */
    public void setCanConfirm(Boolean canConfirm) {
        this.canConfirm = canConfirm;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSerial() {
        return productSerial;
    }

    public void setProductSerial(String productSerial) {
        this.productSerial = productSerial;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * Price, quantity and productScore are stored side by side with no derived line total. A
     * caller computes that itself; for example, price 12.50 with quantity 3 gives 37.50 through
     * price.multiply(BigDecimal.valueOf(quantity)).
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getItemPayPrice() {
        return itemPayPrice;
    }

    public void setItemPayPrice(BigDecimal itemPayPrice) {
        this.itemPayPrice = itemPayPrice;
    }

    public BigDecimal getItemCouponPrice() {
        return itemCouponPrice;
    }

    public void setItemCouponPrice(BigDecimal itemCouponPrice) {
        this.itemCouponPrice = itemCouponPrice;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public void setPayTimeStr(String payTimeStr) {
        this.payTimeStr = payTimeStr;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public String getStoreSerial() {
        return storeSerial;
    }

    public void setStoreSerial(String storeSerial) {
        this.storeSerial = storeSerial;
    }

    public String getStoreNickname() {
        return storeNickname;
    }

    public void setStoreNickname(String storeNickname) {
        this.storeNickname = storeNickname;
    }

    public Integer getStoreLevel() {
        return storeLevel;
    }

    public void setStoreLevel(Integer storeLevel) {
        this.storeLevel = storeLevel;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getParentSerial() {
        return parentSerial;
    }

    public void setParentSerial(String parentSerial) {
        this.parentSerial = parentSerial;
    }

    public String getParentNickname() {
        return parentNickname;
    }

    public void setParentNickname(String parentNickname) {
        this.parentNickname = parentNickname;
    }

    public Integer getParentLevel() {
        return parentLevel;
    }

    public void setParentLevel(Integer parentLevel) {
        this.parentLevel = parentLevel;
    }

    public String getParentLevelName() {
        return parentLevelName;
    }

    public void setParentLevelName(String parentLevelName) {
        this.parentLevelName = parentLevelName;
    }

    public Integer getGrandParentId() {
        return grandParentId;
    }

    public void setGrandParentId(Integer grandParentId) {
        this.grandParentId = grandParentId;
    }

    public String getGrandParentSerial() {
        return grandParentSerial;
    }

    public void setGrandParentSerial(String grandParentSerial) {
        this.grandParentSerial = grandParentSerial;
    }

    public String getGrandParentNickname() {
        return grandParentNickname;
    }

    public void setGrandParentNickname(String grandParentNickname) {
        this.grandParentNickname = grandParentNickname;
    }

    public Integer getGrandParentLevel() {
        return grandParentLevel;
    }

    public void setGrandParentLevel(Integer grandParentLevel) {
        this.grandParentLevel = grandParentLevel;
    }

    public String getGrandParentLevelName() {
        return grandParentLevelName;
    }

    public void setGrandParentLevelName(String grandParentLevelName) {
        this.grandParentLevelName = grandParentLevelName;
    }

    /**
     * Parent and grandparent values are independent fields. Nothing here requires grandParentId to
     * be set only when parentId is, so any combination of nulls can come back.
     */
    public BigDecimal getParentScore() {
        return parentScore;
    }

    public void setParentScore(BigDecimal parentScore) {
        this.parentScore = parentScore;
    }

    /**
     * Mappers that derive property names from getters and setters see the name garndParentScore
     * here, so any JSON key or column bound to this value must use that exact spelling.
     */
    public BigDecimal getGarndParentScore() {
        return garndParentScore;
    }

    public void setGarndParentScore(BigDecimal garndParentScore) {
        this.garndParentScore = garndParentScore;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyNumber() {
        return companyNumber;
    }

    public void setCompanyNumber(String companyNumber) {
        this.companyNumber = companyNumber;
    }

    public BigDecimal getProductScore() {
        return productScore;
    }

    /**
     * Stores the reference passed in. BigDecimal is immutable, so sharing one instance across
     * orders cannot let arithmetic on one order change another's value.
     */
    public void setProductScore(BigDecimal productScore) {
        this.productScore = productScore;
    }

    public Integer getItemId() {
        return itemId;
    }

    /**
     * Stores the value without validation, so null, zero or negative ids are kept as given.
     */
    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }
}
