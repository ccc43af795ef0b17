/*
 * Parses store account responses (registration and password recovery) into a StoreResult, and a
 * store's package list into Pkg objects. The two account parsers fold an array of account records
 * into one Store, and parseStore records the "resultMsg" text first. parsePkg decodes each
 * package, including a goods list that arrives as JSON text inside a string field and is parsed a
 * second time. On JSONException each method prints the trace and returns what it has built so far.
 */
package com.zendavik.wula.stores.service;

import com.zendavik.wula.stores.model.GoodsList;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.model.Store;
import com.zendavik.wula.stores.page.StoreResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户注册|登录，修改密码等信息
 */
public class ParseStroeMsg {

    /**
     * 找回密码返回的信息
     * Store 【类：store】
     */
    public static StoreResult parseStoreByFindPwd (String msg){
        StoreResult storeResult = new StoreResult();

        try {
            JSONObject data = new JSONObject(msg);

            // Here "resultMsg" holds the array of account records, whereas in parseStore it is a
            // plain string and the records sit under "goods".
            JSONArray jsonArray = data.getJSONArray("resultMsg");

            // One Store is shared by every iteration, so each record overwrites the previous one's
            // fields and the last record wins; an empty array yields a Store with nothing set.
            Store store = new Store();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                store.setStoreId(jsonObject.getInt("storeId"));
                store.setAccount(jsonObject.getString("account"));
                store.setPassword(jsonObject.getString("password"));
                store.setStoreName(jsonObject.getString("storeName"));
                store.setAlisa(jsonObject.getString("alisa"));
                store.setStoreClick(jsonObject.getString("storeClick"));
                store.setCommentCount(jsonObject.getString("commentCount"));
                store.setGroupbuyNum(jsonObject.getString("groupbuyNum"));
            }

            // Not reached when any record fails, which leaves the StoreResult without a store.
            storeResult.setStore(store);
            return storeResult;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storeResult;
    }

    /**
     * 注册返回的信息
     * Store 【类：store】
     */
    public static StoreResult parseStore (String msg){
        StoreResult storeResult = new StoreResult();

        try {
            JSONObject data = new JSONObject(msg);

             // Stored before the records are read, so a failure in the "goods" array still leaves
             // resultMsg set but no store.
             storeResult.setResultMsg(data.getString("resultMsg"));

            JSONArray jsonArray = data.getJSONArray("goods");

            // Same single-Store overwrite as parseStoreByFindPwd: with two records, only the
            // second one's values remain.
            Store store = new Store();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                store.setStoreId(jsonObject.getInt("storeId"));
                store.setAccount(jsonObject.getString("account"));
                store.setPassword(jsonObject.getString("password"));
                store.setStoreName(jsonObject.getString("storeName"));
                store.setAlisa(jsonObject.getString("alisa"));
                store.setStoreClick(jsonObject.getString("storeClick"));
                store.setCommentCount(jsonObject.getString("commentCount"));
                store.setGroupbuyNum(jsonObject.getString("groupbuyNum"));
            }

            storeResult.setStore(store);
            return storeResult;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storeResult;
    }

    /**
     * 获取商户套餐信息
     */
    public static List<Pkg> parsePkg(String msg) {
        List<Pkg> pkgs = new ArrayList<Pkg>();
        try {
            JSONObject data = new JSONObject(msg);
            JSONArray pkglist = data.getJSONArray("pkgs");

            for (int i = 0; i < pkglist.length(); i++) {
                Pkg pkg = new Pkg();
                List<GoodsList> lists = new ArrayList<>();
                JSONObject jsonObject = pkglist.getJSONObject(i);

                // goodsList is a string whose content is itself JSON array text, e.g.
                // "[{\"gr_id\":\"1\",...}]", so it is decoded again below; an empty string leaves
                // the package with an empty goods list.
                String str=jsonObject.getString("goodsList");


                //可能Json串不存在
                if(str!=null&&!str.equals("")) {
                    // Text that is not a valid JSON array throws here, which aborts the whole
                    // package loop, not just this package.
                    JSONArray GoodsListArray=new JSONArray(str);
                    //可能Json串存在，但长度为0
                    if(GoodsListArray.length()>0&&GoodsListArray!=null) {
                        for (int j = 0; j < GoodsListArray.length(); j++) {
                            GoodsList goodsListList=new GoodsList();
                            JSONObject goodsListObject = GoodsListArray.getJSONObject(j);
                            // Nested goods use snake_case keys such as gr_id and class_name,
                            // unlike the camelCase keys of the package itself; all five are
                            // required.
                            goodsListList.setGr_id(goodsListObject.getString("gr_id"));
                            goodsListList.setGr_name(goodsListObject.getString("gr_name"));
                            goodsListList.setGr_num(goodsListObject.getString("gr_num"));
                            goodsListList.setGr_price(goodsListObject.getString("gr_price"));
                            goodsListList.setClass_name(goodsListObject.getString("class_name"));
                            lists.add(goodsListList);
                        }
                    }
                }


                // The goods list is attached before the package fields are read; if one of those
                // fails, the package is never added.
                pkg.setGoodsLists(lists);
                // packageId, storeId, state and addTime are read as ints; the other package fields
                // stay strings.
                pkg.setPackageId(jsonObject.getInt("packageId"));
                pkg.setPackageName(jsonObject.getString("packageName"));
                pkg.setStoreId(jsonObject.getInt("storeId"));
                pkg.setPackageHelp(jsonObject.getString("packageHelp"));
                pkg.setStoreName(jsonObject.getString("storeName"));
                pkg.setState(jsonObject.getInt("state"));
                pkg.setOriginalPrice(jsonObject.getString("originalPrice"));
                pkg.setPackagePrice(jsonObject.getString("packagePrice"));
                pkg.setPackageIntro(jsonObject.getString("packageIntro"));
                pkg.setUseNumPeople(jsonObject.getString("useNumPeople"));
                pkg.setAddTime(jsonObject.getInt("addTime"));
                pkg.setPackagePic(jsonObject.getString("packagePic"));
                pkg.setPackagePicOr(jsonObject.getString("packagePicOr"));
                pkg.setPackageView(jsonObject.getString("packageView"));
                pkg.setBuyerNum(jsonObject.getString("buyerNum"));
                pkg.setPkgRemark(jsonObject.getString("pkgRemark"));
                pkgs.add(pkg);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Holds every package completed before the first failure, or none if the input is not
        // valid JSON or lacks "pkgs".
        return pkgs;
    }

}
