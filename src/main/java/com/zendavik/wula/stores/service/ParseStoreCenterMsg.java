/*
 * Parses three store-centre listings (turnover, clearing amounts and pending-settlement reports),
 * each delivered as a bare top-level JSON array rather than an object. The three static methods
 * are independent and share one pattern: build a fresh model per array element, copy its named
 * fields as strings, append it, and on JSONException print the trace and return the entries
 * completed before the failure.
 */
package com.zendavik.wula.stores.service;

import com.zendavik.wula.stores.model.ClearingMoney;
import com.zendavik.wula.stores.model.Report;
import com.zendavik.wula.stores.model.TurnOver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseStoreCenterMsg{
    /**
     * 营业额
     */
    public static List<TurnOver> parseTurnOverList (String msg){
        List<TurnOver> list = new ArrayList<>();

        try {
            // The whole message must itself be an array such as [{...},{...}]; a response wrapped
            // in an object like {"result":[...]} fails here and yields an empty list.
            JSONArray turnOverList = new JSONArray(msg);
            for (int i = 0; i< turnOverList.length();i++){
                TurnOver turnOver = new TurnOver();
                JSONObject jsonObject = turnOverList.getJSONObject(i);

                // 营业额
                turnOver.setTurnOverState(jsonObject.getString("turnOverState"));
                turnOver.setTurnOverNum(jsonObject.getString("turnOverNum"));
                turnOver.setTurnOverTime(jsonObject.getString("turnOverTime"));
                turnOver.setTurnOverMoney(jsonObject.getString("turnOverMoney"));
                turnOver.setTurnOverActualPrice(jsonObject.getString("turnOverActualPrice"));

                // Appended only after all five fields are read, so a missing key drops this entry
                // and ends the loop.
                list.add(turnOver);
            }
            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same list as the early return above: complete on success, truncated at the first bad
        // entry otherwise.
        return list;
    }


    /**
     * 清算金额
     */
    public static List<ClearingMoney> parseWaitClearingList_1 (String msg){
        List<ClearingMoney> list = new ArrayList<>();

        try {
            // Reads the same bare-array shape as parseTurnOverList, but expects the clearing* keys
            // plus actualPrice, so turnover data passed here fails on the first entry.
            JSONArray turnOverList = new JSONArray(msg);
            for (int i = 0; i< turnOverList.length();i++){
                ClearingMoney clearingMoney = new ClearingMoney();
                JSONObject jsonObject = turnOverList.getJSONObject(i);
                clearingMoney.setClearingState(jsonObject.getString("clearingState"));
                clearingMoney.setClearingNum(jsonObject.getString("clearingNum"));
                clearingMoney.setClearingTime(jsonObject.getString("clearingTime"));
                clearingMoney.setClearingMoney(jsonObject.getString("clearingMoney"));
                clearingMoney.setActualPrice(jsonObject.getString("actualPrice"));

                list.add(clearingMoney);
            }
            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 营业额(待清算)
     */
    public static List<Report> parseWaitClearingList (String msg){
        List<Report> list = new ArrayList<>();

        try {
            // Also a bare array; each element is a settlement report with seventeen string fields,
            // every one of them required.
            JSONArray turnOverList = new JSONArray(msg);
            for (int i = 0; i< turnOverList.length();i++){
                Report report = new Report();
                JSONObject jsonObject = turnOverList.getJSONObject(i);
                // 待清算
                report.setReportId(jsonObject.getString("reportId"));
                report.setBpSn(jsonObject.getString("bpSn"));
                report.setReportType(jsonObject.getString("reportType"));
                report.setSettleSn(jsonObject.getString("settleSn"));
                report.setStoreId(jsonObject.getString("storeId"));
                report.setConsumptionTime(jsonObject.getString("consumptionTime"));
                report.setState(jsonObject.getString("state"));
                report.setAmount(jsonObject.getString("amount"));
                report.setSettleTime(jsonObject.getString("settleTime"));
                report.setPay(jsonObject.getString("pay"));
                report.setDescription(jsonObject.getString("description"));
                report.setAddTime(jsonObject.getString("addTime"));
                report.setSounterFee(jsonObject.getString("sounterFee"));
                report.setAmountRefund(jsonObject.getString("amountRefund"));
                report.setRefundFee(jsonObject.getString("refundFee"));
                report.setReward(jsonObject.getString("reward"));
                report.setTheoryAmount(jsonObject.getString("theoryAmount"));

                // A single missing key among the seventeen ends the loop, so the returned list
                // holds only the reports before it.
                list.add(report);
            }
            return list;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
