/*
 * Maps a store's comment response into Comment objects, one per element of the top-level "result"
 * array. Each entry's fields are copied into a fresh Comment, which is then appended. If "result"
 * is absent or a required key is missing, the JSONException is printed and the comments parsed
 * before the failing entry are returned.
 */
package com.zendavik.wula.stores.service;

import com.zendavik.wula.stores.model.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家的评论信息
 */
public class ParseEvalationMsg {
    /**
     * Returns one Comment per element of "result", in order. A comment may lack its photo, video,
     * reply and store score, which read as ""; any other missing key stops the parse at that entry.
     */
    public static List<Comment> parseEvalation(String jsonData) {
        List<Comment> list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray result = jsonObject.getJSONArray("result");

            for (int i = 0; i < result.length(); i++) {
                Comment comment = new Comment();
                // result.get(i) is cast directly, so every element must be a JSON object; any
                // other element raises ClassCastException, which is not a JSONException and so is
                // not handled by the catch below.
                JSONObject jo = (JSONObject) result.get(i);
                comment.setCommentId(jo.getString("commentId"));
                comment.setStoreId(jo.getString("storeId"));
                comment.setStoreName(jo.getString("storeName"));
                comment.setMemberId(jo.getString("memberId"));
                comment.setMemberName(jo.getString("memberName"));
                comment.setComment(jo.getString("comment"));
                comment.setPhoto(jo.optString("photo"));
                comment.setAddTime(jo.getString("addTime"));
                comment.setParking(jo.getString("parking"));
                comment.setTags(jo.getString("tags"));
                comment.setAmountScore(jo.getString("amountScore"));
                comment.setCityId(jo.getString("cityId"));
                comment.setFlowerNum(jo.getString("flowerNum"));
                comment.setCommentExplain(jo.getString("commentExplain"));
                comment.setFavNum(jo.getString("favNum"));
                comment.setObjType(jo.getString("objType"));
                comment.setObjId(jo.getString("objId"));
                comment.setObjName(jo.getString("objName"));
                comment.setGoodId(jo.getString("goodId"));
                comment.setGoodsScore(jo.getString("goodsScore"));
                comment.setEnvScore(jo.getString("envScore"));
                comment.setServerScore(jo.getString("serverScore"));
                comment.setMidVideoFile(jo.optString("midVideoFile"));
                comment.setReply(jo.optString("reply"));
                comment.setStoreScore(jo.optString("storeScore"));
                // A comment is appended only once all its fields have been read, so an exception
                // partway through an entry leaves that comment out entirely.
                list.add(comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached both after success and after a caught JSONException, so the caller cannot tell a
        // truncated list from a complete one; input that is not valid JSON gives an empty list.
        return list;
    }
}
