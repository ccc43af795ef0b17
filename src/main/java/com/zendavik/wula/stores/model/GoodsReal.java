/*
 * Serializable goods record that mirrors a flat row of goods data. grId is its only numeric field;
 * every price, count, flag, time and coordinate is held as a String. It has no behaviour, so
 * callers parse values such as grPrice or grNum themselves and must handle nulls. Roughly half of
 * the fields have setters but no getters, so they can be filled but not read back through this
 * class.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * 商品实体
 */
public class GoodsReal implements Serializable {

	private static final long serialVersionUID = -2618739604151832947L;
	/**
	 * Boxed Integer, so an unset id is null rather than 0.
	 */
	private Integer grId;
	private String grName;
	private String storeId;
	private String storeName;
	private String grCode;
	/**
	 * Market price and selling price are kept as strings exactly as received; comparing or summing
	 * them needs explicit parsing.
	 */
	private String grMarketprice;
	private String grPrice;
	/**
	 * The end time has only a setter here.
	 */
	private String grEndtime;
	private String grMainpic;
	private String grNote;
	private String grIntro;
	private String grState;
	private String grVerify;
	private String grRecommend;
	private String grClicknum;
	private String grSalenum;
	private String grFavnum;
	/**
	 * The stock count is a string, so a numeric check on it needs parsing and handling of null or
	 * non-numeric text.
	 */
	private String grNum;
	/**
	 * Add and edit times are strings with no format enforced by this class.
	 */
	private String addTime;
	private String editTime;
	/**
	 * Shipping type and fee are write-only here; the order record keeps its own copies of these
	 * fields.
	 */
	private String shipType;
	private String shipFee;
	private String commentNum;
	private String grAttr;
	private String classId;
	private String cityId;
	private String areaId;
	private String mallId;
	private String mainRecommend;
	private String mainRecommendTime;
	private String grNoteM;
	private String grIntroM;
	/**
	 * The three type fields are separate strings, and nothing here ties the big and small type to
	 * goodsType.
	 */
	private String goodsType;
	private String goodsBigType;
	private String goodsSmallType;
	/**
	 * Coordinates are strings and must be parsed, for example with Double.parseDouble, before any
	 * distance math.
	 */
	private String longitude;
	private String latitude;
	private String storeBuyFlag;
	
	/**
	 * Unboxing the returned value to int throws NullPointerException when grId was never set.
	 */
	public Integer getGrId() {
		return grId;
	}
	public void setGrId(Integer grId) {
		this.grId = grId;
	}
	public String getGrName() {
		return grName;
	}
	public void setGrName(String grName) {
		this.grName = grName;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getGrCode() {
		return grCode;
	}
	public void setGrCode(String grCode) {
		this.grCode = grCode;
	}
	public String getGrMarketprice() {
		return grMarketprice;
	}
	public void setGrMarketprice(String grMarketprice) {
		this.grMarketprice = grMarketprice;
	}
	public String getGrPrice() {
		return grPrice;
	}
	public void setGrPrice(String grPrice) {
		this.grPrice = grPrice;
	}
	public void setGrEndtime(String grEndtime) {
		this.grEndtime = grEndtime;
	}
	public String getGrMainpic() {
		return grMainpic;
	}
	public void setGrMainpic(String grMainpic) {
		this.grMainpic = grMainpic;
	}
	public void setGrNote(String grNote) {
		this.grNote = grNote;
	}
	public String getGrIntro() {
		return grIntro;
	}
	public void setGrIntro(String grIntro) {
		this.grIntro = grIntro;
	}
	public String getGrState() {
		return grState;
	}
	public void setGrState(String grState) {
		this.grState = grState;
	}
	public String getGrVerify() {
		return grVerify;
	}
	public void setGrVerify(String grVerify) {
		this.grVerify = grVerify;
	}
	public void setGrRecommend(String grRecommend) {
		this.grRecommend = grRecommend;
	}
	public void setGrClicknum(String grClicknum) {
		this.grClicknum = grClicknum;
	}
	public void setGrSalenum(String grSalenum) {
		this.grSalenum = grSalenum;
	}
	public void setGrFavnum(String grFavnum) {
		this.grFavnum = grFavnum;
	}
	public String getGrNum() {
		return grNum;
	}
	public void setGrNum(String grNum) {
		this.grNum = grNum;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}
	public void setShipType(String shipType) {
		this.shipType = shipType;
	}
	public void setShipFee(String shipFee) {
		this.shipFee = shipFee;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public void setGrAttr(String grAttr) {
		this.grAttr = grAttr;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setMallId(String mallId) {
		this.mallId = mallId;
	}
	public void setMainRecommend(String mainRecommend) {
		this.mainRecommend = mainRecommend;
	}
	public void setMainRecommendTime(String mainRecommendTime) {
		this.mainRecommendTime = mainRecommendTime;
	}
	public void setGrNoteM(String grNoteM) {
		this.grNoteM = grNoteM;
	}
	public void setGrIntroM(String grIntroM) {
		this.grIntroM = grIntroM;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public void setGoodsBigType(String goodsBigType) {
		this.goodsBigType = goodsBigType;
	}
	public void setGoodsSmallType(String goodsSmallType) {
		this.goodsSmallType = goodsSmallType;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setStoreBuyFlag(String storeBuyFlag) {
		this.storeBuyFlag = storeBuyFlag;
	}

}
