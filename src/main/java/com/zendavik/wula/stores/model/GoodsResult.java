/*
 * Pairs the goods and the goods classes returned by one category query.
 */
package com.zendavik.wula.stores.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类查询返回的商品及分类
 */
public class GoodsResult {

	/**
	 * Both lists start empty rather than null, so they can be iterated before any setter runs; a
	 * setter may still replace one with null.
	 */
	private List<GoodsReal> goodsReals = new ArrayList<GoodsReal>();
	private List<GoodsClass> goodsClasses = new ArrayList<GoodsClass>();
	
	public List<GoodsReal> getGoodsReals() {
		return goodsReals;
	}
	public void setGoodsReals(List<GoodsReal> goodsReals) {
		this.goodsReals = goodsReals;
	}
	public List<GoodsClass> getGoodsClasses() {
		return goodsClasses;
	}
	public void setGoodsClasses(List<GoodsClass> goodsClasses) {
		this.goodsClasses = goodsClasses;
	}

}
