/*
 * Serializable package record that mixes Integer ids, state and add time with String prices, texts
 * and picture names, and carries a list of GoodsList entries. It has no behaviour; prices stay
 * strings and the two price fields are never compared or derived here.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐实体
 */
public class Pkg implements Serializable {

	private static final long serialVersionUID = 7015236489271651834L;
	/**
	 * Boxed Integer ids and state are null until set, and unboxing an unset value throws
	 * NullPointerException.
	 */
	private Integer packageId;
	private String packageName;
	private Integer storeId;
	private String packageHelp;
	private String storeName;
	private Integer state;
	/**
	 * Original and package prices are strings, so any discount shown to users must be computed by
	 * parsing both.
	 */
	private String originalPrice;
	private String packagePrice;
	private String packageIntro;
	private String useNumPeople;
	/**
	 * Integer here, while the add-time fields of GoodsReal and GoodsRealOrder are Strings.
	 */
	private Integer addTime;
	/**
	 * The package picture name and its other variant are kept separately; only packagePic has a
	 * getter.
	 */
	private String packagePic;
	private String packagePicOr;
	private String packageView;
	private String buyerNum;
	private String pkgRemark;
	/**
	 * Unlike the lists in GoodsResult, this one starts null. Default serialization of a Pkg also
	 * writes it, so its elements must be Serializable.
	 */
	private List<GoodsList> goodsLists;
	
	public Integer getPackageId() {
		return packageId;
	}
	public void setPackageId(Integer packageId) {
		this.packageId = packageId;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}
	public void setPackageHelp(String packageHelp) {
		this.packageHelp = packageHelp;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public Integer getState() {
		return state;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public String getOriginalPrice() {
		return originalPrice;
	}
	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}
	public String getPackagePrice() {
		return packagePrice;
	}
	public void setPackagePrice(String packagePrice) {
		this.packagePrice = packagePrice;
	}
	public String getPackageIntro() {
		return packageIntro;
	}
	public void setPackageIntro(String packageIntro) {
		this.packageIntro = packageIntro;
	}
	public String getUseNumPeople() {
		return useNumPeople;
	}
	public void setUseNumPeople(String useNumPeople) {
		this.useNumPeople = useNumPeople;
	}
	public Integer getAddTime() {
		return addTime;
	}
	public void setAddTime(Integer addTime) {
		this.addTime = addTime;
	}
	public String getPackagePic() {
		return packagePic;
	}
	public void setPackagePic(String packagePic) {
		this.packagePic = packagePic;
	}
	public void setPackagePicOr(String packagePicOr) {
		this.packagePicOr = packagePicOr;
	}
	public void setPackageView(String packageView) {
		this.packageView = packageView;
	}
	public void setBuyerNum(String buyerNum) {
		this.buyerNum = buyerNum;
	}
	public String getPkgRemark() {
		return pkgRemark;
	}
	public void setPkgRemark(String pkgRemark) {
		this.pkgRemark = pkgRemark;
	}
	/**
	 * Returns the list itself, so a caller's changes affect this Pkg.
	 */
	public List<GoodsList> getGoodsLists() {
		return goodsLists;
	}
	public void setGoodsLists(List<GoodsList> goodsLists) {
		this.goodsLists = goodsLists;
	}

}
