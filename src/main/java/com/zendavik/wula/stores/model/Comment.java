package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * Record of one comment. Scores, counts and times are all Strings, so nothing here checks a range
 * or a number format; callers parse them. All fields start null except personCost.
 */
public class Comment implements Serializable {
	/**
	 * Keep this fixed so Comment objects serialized earlier still read back. Change it only when
	 * the field set is no longer compatible.
	 */
	private static final long serialVersionUID = 5221581327319465857L;
	private String commentId;
	private String storeId;
	private String storeName;
	private String memberId;
	private String memberName;
	private String storeScore;
	private String comment; // 评价
	private String photo;
	private String addTime;
	/**
	 * This is the only field with a non-null default, so a fresh Comment reports 0.0. It is a
	 * boxed Double, though, so setPersonCost(null) puts null back, and unboxing that value throws
	 * NullPointerException.
	 */
	private Double personCost = 0.0;
	private String parking;
	/**
	 * This is a String, not a boolean, so the accessors are getIsRecommend and setIsRecommend and
	 * the bean property keeps the name isRecommend.
	 */
	private String isRecommend;
	private String commentType;// 评论类型
	private String tags;
	/**
	 * This count is held as text, so add to it only after parsing. "9" + 1 concatenates to "91"
	 * rather than giving 10.
	 */
	private String favNum;// "点赞数" ,
	private String cityId;
	/**
	 * Like the other score fields here, this is text with no range enforced. Sorting scores as
	 * strings puts "10" before "9".
	 */
	private String amountScore;
	private String flowerNum;
	private String commentExplain;
	private String objType;//"评论对象类型"
	private String objId; //"评论对象ID"
	private String objName;
	private String goodId;
	private String goodsScore;//"商品服务评分",
	private String envScore;//"环境分数" ,
	private String serverScore;//"服务态度分数"
	private String midVideoFile;
	private String state;
	private String reply;
	
	
	public String getStoreScore() {
		return storeScore;
	}
	public void setStoreScore(String storeScore) {
		this.storeScore = storeScore;
	}
	
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	/**
	 * @return the personCost
	 */
	public Double getPersonCost() {
		return personCost;
	}
	/**
	 * @param personCost the personCost to set
	 */
	public void setPersonCost(Double personCost) {
		this.personCost = personCost;
	}
	/**
	 * @return the parking
	 */
	public String getParking() {
		return parking;
	}
	/**
	 * @param parking the parking to set
	 */
	public void setParking(String parking) {
		this.parking = parking;
	}
	/**
	 * @return the commentType
	 */
	public String getCommentType() {
		return commentType;
	}
	/**
	 * @param commentType the commentType to set
	 */
	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}
	/**
	 * @return the tags
	 */
	public String getTags() {
		return tags;
	}
	/**
	 * @param tags the tags to set
	 */
	public void setTags(String tags) {
		this.tags = tags;
	}
	/**
	 * @return the isRecommend
	 */
	public String getIsRecommend() {
		return isRecommend;
	}
	/**
	 * @param isRecommend the isRecommend to set
	 */
	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}
	/**
	 * @return the amountScore
	 */
	public String getAmountScore() {
		return amountScore;
	}
	/**
	 * @param amountScore the amountScore to set
	 */
	public void setAmountScore(String amountScore) {
		this.amountScore = amountScore;
	}
	/**
	 * @return the cityId
	 */
	public String getCityId() {
		return cityId;
	}
	/**
	 * @param cityId the cityId to set
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	/**
	 * @return the flowerNum
	 */
	public String getFlowerNum() {
		return flowerNum;
	}
	/**
	 * @param flowerNum the flowerNum to set
	 */
	public void setFlowerNum(String flowerNum) {
		this.flowerNum = flowerNum;
	}
	/**
	 * @return the commentExplain
	 */
	public String getCommentExplain() {
		return commentExplain;
	}
	/**
	 * @param commentExplain the commentExplain to set
	 */
	public void setCommentExplain(String commentExplain) {
		this.commentExplain = commentExplain;
	}
	/**
	 * @return the favNum
	 */
	public String getFavNum() {
		return favNum;
	}
	/**
	 * @param favNum the favNum to set
	 */
	public void setFavNum(String favNum) {
		this.favNum = favNum;
	}
	/**
	 * @return the objType
	 */
	public String getObjType() {
		return objType;
	}
	/**
	 * @param objType the objType to set
	 */
	public void setObjType(String objType) {
		this.objType = objType;
	}
	/**
	 * @return the objId
	 */
	public String getObjId() {
		return objId;
	}
	/**
	 * @param objId the objId to set
	 */
	public void setObjId(String objId) {
		this.objId = objId;
	}
	/**
	 * @return the objName
	 */
	public String getObjName() {
		return objName;
	}
	/**
	 * @param objName the objName to set
	 */
	public void setObjName(String objName) {
		this.objName = objName;
	}
	/**
	 * @return the goodId
	 */
	public String getGoodId() {
		return goodId;
	}
	/**
	 * @param goodId the goodId to set
	 */
	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
	/**
	 * @return the goodsScore
	 */
	public String getGoodsScore() {
		return goodsScore;
	}
	/**
	 * @param goodsScore the goodsScore to set
	 */
	public void setGoodsScore(String goodsScore) {
		this.goodsScore = goodsScore;
	}
	/**
	 * @return the envScore
	 */
	public String getEnvScore() {
		return envScore;
	}
	/**
	 * @param envScore the envScore to set
	 */
	public void setEnvScore(String envScore) {
		this.envScore = envScore;
	}
	/**
	 * @return the serverScore
	 */
	public String getServerScore() {
		return serverScore;
	}
	/**
	 * @param serverScore the serverScore to set
	 */
	public void setServerScore(String serverScore) {
		this.serverScore = serverScore;
	}
	/**
	 * @return the midVideoFile
	 */
	public String getMidVideoFile() {
		return midVideoFile;
	}
	/**
	 * @param midVideoFile the midVideoFile to set
	 */
	public void setMidVideoFile(String midVideoFile) {
		this.midVideoFile = midVideoFile;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @return the reply
	 */
	public String getReply() {
		return reply;
	}
	/**
	 * @param reply the reply to set
	 */
	public void setReply(String reply) {
		this.reply = reply;
	}
	
	
}
