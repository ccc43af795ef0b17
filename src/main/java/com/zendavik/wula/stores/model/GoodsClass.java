package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * 商品类别实体
 */
public class GoodsClass implements Serializable {
	/**
	 * Keep this fixed so GoodsClass objects serialized earlier still deserialize. Change it only
	 * on an incompatible field change.
	 */
	private static final long serialVersionUID = 5360158900750136541L;
	/**
	 * This is a boxed Integer, so it is null until set. parentClassId and storeClassId are
	 * Strings, so comparing classId with either needs a conversion: Integer 5 never equals "5".
	 */
	private Integer classId;// ID
    private String className;
    private String parentClassId;
    /**
     * The sort key is kept as a String. Ordering by it as text puts "10" before "2", so parse it
     * before numeric sorting.
     */
    private String classSort;
    private String classImage;
    private String classRecommend;
    private String classSettle;
    private String classGrade;
    private String isRed;
    /**
     * This count is text. Parse it before using it as a limit; an empty or non-numeric value fails
     * Integer.parseInt with NumberFormatException.
     */
    private String indexShowNum;
    private String classImageFix;
    private String classImageFixColor;
    private String classType;
	private String storeClassId;

        
    /**
	 * @return the storeClassId
	 */
	public String getStoreClassId() {
		return storeClassId;
	}
	/**
	 * @param storeClassId the storeClassId to set
	 */
	public void setStoreClassId(String storeClassId) {
		this.storeClassId = storeClassId;
	}
	/**
	 * @return the classType
	 */
	public String getClassType() {
		return classType;
	}
	/**
	 * @param classType the classType to set
	 */
	public void setClassType(String classType) {
		this.classType = classType;
	}
	/**
	 * @return the classImageFix
	 */
	public String getClassImageFix() {
		return classImageFix;
	}
	/**
	 * @param classImageFix the classImageFix to set
	 */
	public void setClassImageFix(String classImageFix) {
		this.classImageFix = classImageFix;
	}
	/**
	 * @return the classImageFixColor
	 */
	public String getClassImageFixColor() {
		return classImageFixColor;
	}
	/**
	 * @param classImageFixColor the classImageFixColor to set
	 */
	public void setClassImageFixColor(String classImageFixColor) {
		this.classImageFixColor = classImageFixColor;
	}
	/**
	 * @return the classGrade
	 */
	public String getClassGrade() {
		return classGrade;
	}
	/**
	 * @param classGrade the classGrade to set
	 */
	public void setClassGrade(String classGrade) {
		this.classGrade = classGrade;
	}
	public Integer getClassId() {
		return classId;
	}
	public void setClassId(Integer classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getParentClassId() {
		return parentClassId;
	}
	public void setParentClassId(String parentClassId) {
		this.parentClassId = parentClassId;
	}
	public String getClassSort() {
		return classSort;
	}
	public void setClassSort(String classSort) {
		this.classSort = classSort;
	}
	public String getClassImage() {
		return classImage;
	}
	public void setClassImage(String classImage) {
		this.classImage = classImage;
	}
	public String getClassRecommend() {
		return classRecommend;
	}
	public void setClassRecommend(String classRecommend) {
		this.classRecommend = classRecommend;
	}
	/**
	 * @return the classSettle
	 */
	public String getClassSettle() {
		return classSettle;
	}
	/**
	 * @param classSettle the classSettle to set
	 */
	public void setClassSettle(String classSettle) {
		this.classSettle = classSettle;
	}
	/**
	 * @return the isRed
	 */
	public String getIsRed() {
		return isRed;
	}
	/**
	 * @param isRed the isRed to set
	 */
	public void setIsRed(String isRed) {
		this.isRed = isRed;
	}
	/**
	 * @return the indexShowNum
	 */
	public String getIndexShowNum() {
		return indexShowNum;
	}
	/**
	 * @param indexShowNum the indexShowNum to set
	 */
	public void setIndexShowNum(String indexShowNum) {
		this.indexShowNum = indexShowNum;
	}
	
	
    
}
