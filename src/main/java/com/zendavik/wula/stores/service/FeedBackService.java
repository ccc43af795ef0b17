/*
 * Turns a JSON feedback response into FeedBack objects, keeping only entries that carry a reply.
 * The single static method walks the "result" array, skips unreplied entries and copies six string
 * fields from each kept entry. Any JSONException ends the parse, is printed, and the entries
 * collected so far are returned.
 */
package com.zendavik.wula.stores.service;

import com.zendavik.wula.stores.model.FeedBack;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackService {
    /**
     * 反馈信息，只保留已回复的条目
     */
    public static List<FeedBack> parseFeedBack(String msg) {
        List<FeedBack> list = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(msg);
            JSONArray jsonArray = data.getJSONArray("result");

            for (int i = 0; i < jsonArray.length(); i++) {
                FeedBack f = new FeedBack();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An entry is skipped when JudgeUtil.isNoEmpty rejects its reply or the reply is
                // the literal text "null", so replies ["null", "ok"] yield one FeedBack.
                if (!JudgeUtil.isNoEmpty(jsonObject.getString("reply")) || jsonObject.getString("reply").equals("null") ) {
                    continue;
                }
                f.setId(jsonObject.getString("id"));
                f.setAddtime(jsonObject.getString("addtime"));
                f.setStoreId(jsonObject.getString("storeId"));
                f.setStoreName(jsonObject.getString("storeName"));
                f.setRemark(jsonObject.getString("remark"));
                f.setReply(jsonObject.getString("reply"));

                // Added only after all six keys are read, so a missing key drops this entry and
                // every entry after it.
                list.add(f);
            }

            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
