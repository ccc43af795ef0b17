/*
 * Builds a GoodsResult for category browsing from one JSON response with two parts: goods under
 * "goodsReals"."result" and classes under the top-level "goodsClass". Goods are parsed and stored
 * with setGoodsReals before the class loop runs, then classes are stored with setGoodsClasses.
 * Both arrays are looked up before either loop, so a missing "goodsClass" leaves neither list set,
 * while a failure inside the class loop keeps the goods but sets no class list. Errors are
 * printed, never rethrown.
 */
package com.zendavik.wula.stores.service;

import com.zendavik.wula.stores.model.GoodsClass;
import com.zendavik.wula.stores.model.GoodsReal;
import com.zendavik.wula.stores.model.GoodsResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseGoodsMsg {
    /**
     * 分类查询用的商品信息
     */
    public static GoodsResult parseGoodsMsg(String msg) {
        GoodsResult goodsResult = new GoodsResult();
        List<GoodsReal> goodsReals = new ArrayList<GoodsReal>();
        List<GoodsClass> goodsClasss = new ArrayList<GoodsClass>();


        try {
            JSONObject data = new JSONObject(msg);
            // The goods array sits one level down, inside the "goodsReals" object, while
            // "goodsClass" is at the top level; either lookup throws JSONException when its key is
            // absent.
            JSONArray Goodsresult = data.getJSONObject("goodsReals").getJSONArray("result");
            JSONArray goodsClass = data.getJSONArray("goodsClass");

            for (int i = 0; i < Goodsresult.length(); i++) {
                GoodsReal goods = new GoodsReal();
                JSONObject jsonObject = Goodsresult.getJSONObject(i);
                // grId is read as an int, unlike the string fields that follow; a value that
                // cannot be read as a number throws and stops the whole parse.
                goods.setGrId(jsonObject.getInt("grId"));
                goods.setGrName(jsonObject.getString("grName"));
                goods.setStoreId(jsonObject.getString("storeId"));
                goods.setStoreName(jsonObject.getString("storeName"));
                goods.setGrCode(jsonObject.getString("grCode"));
                goods.setGrMarketprice(jsonObject.getString("grMarketprice"));
                goods.setGrPrice(jsonObject.getString("grPrice"));
                goods.setGrEndtime(jsonObject.getString("grEndtime"));
                goods.setGrMainpic(jsonObject.getString("grMainpic"));
                goods.setGrNote(jsonObject.getString("grNote"));
                goods.setGrIntro(jsonObject.getString("grIntro"));
                goods.setGrState(jsonObject.getString("grState"));
                goods.setGrVerify(jsonObject.getString("grVerify"));
                goods.setGrRecommend(jsonObject.getString("grRecommend"));
                goods.setGrClicknum(jsonObject.getString("grClicknum"));
                goods.setGrSalenum(jsonObject.getString("grSalenum"));
                goods.setGrFavnum(jsonObject.getString("grFavnum"));
                goods.setGrNum(jsonObject.getString("grNum"));
                goods.setAddTime(jsonObject.getString("addTime"));
                goods.setEditTime(jsonObject.getString("editTime"));
                goods.setShipType(jsonObject.getString("shipType"));
                goods.setShipFee(jsonObject.getString("shipFee"));
                goods.setCommentNum(jsonObject.getString("commentNum"));
                goods.setGrAttr(jsonObject.getString("grAttr"));
                goods.setClassId(jsonObject.getString("classId"));
                goods.setCityId(jsonObject.getString("cityId"));
                goods.setAreaId(jsonObject.getString("areaId"));
                goods.setMallId(jsonObject.getString("mallId"));
                goods.setMainRecommend(jsonObject.getString("mainRecommend"));
                goods.setMainRecommendTime(jsonObject.getString("mainRecommendTime"));
                goods.setGrNoteM(jsonObject.getString("grNoteM"));
                goods.setGrIntroM(jsonObject.getString("grIntroM"));
                goods.setGoodsType(jsonObject.getString("goodsType"));
                goods.setGoodsBigType(jsonObject.getString("goodsBigType"));
                goods.setGoodsSmallType(jsonObject.getString("goodsSmallType"));
                goods.setLongitude(jsonObject.getString("longitude"));
                goods.setLatitude(jsonObject.getString("latitude"));
                goods.setStoreBuyFlag(jsonObject.getString("storeBuyFlag"));
                // A goods entry is added only after every field is read, so one missing key
                // discards that entry and all entries after it.
                goodsReals.add(goods);
            }

            // Stored before the class loop starts, so the goods survive a failure while parsing
            // classes.
            goodsResult.setGoodsReals(goodsReals);
            for (int i = 0; i < goodsClass.length(); i++) {
                // each entry is an array whose second element holds the class data
                JSONObject jsonObject = goodsClass.getJSONArray(i).getJSONObject(1);
                GoodsClass goods = new GoodsClass();
                // classId is the one numeric field of a class; the remaining fields are kept as
                // strings.
                goods.setClassId(jsonObject.getInt("classId"));
                goods.setClassName(jsonObject.getString("className"));
                goods.setParentClassId(jsonObject.getString("parentClassId"));
                goods.setClassSort(jsonObject.getString("classSort"));
                goods.setClassImage(jsonObject.getString("classImage"));
                goods.setClassRecommend(jsonObject.getString("classRecommend"));
                goods.setClassSettle(jsonObject.getString("classSettle"));
                goods.setIsRed(jsonObject.getString("isRed"));
                goods.setIndexShowNum(jsonObject.getString("indexShowNum"));
                goods.setClassImageFix(jsonObject.getString("classImageFix"));
                goods.setClassImageFixColor(jsonObject.getString("classImageFixColor"));
                goods.setClassGrade(jsonObject.getString("classGrade"));
                goods.setClassType(jsonObject.getString("classType"));
                goods.setStoreClassId(jsonObject.getString("storeClassId"));
                goodsClasss.add(goods);
            }
            // Not reached when any class fails to parse, leaving the class list unset on the
            // result.
            goodsResult.setGoodsClasses(goodsClasss);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned in every case; when the input is not valid JSON, neither list has been set.
        return goodsResult;
    }
}
