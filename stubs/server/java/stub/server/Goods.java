/*
 * Part of the stand-in backend (see Main): the store's goods, by review state with the store's goods classes,
 * and the edit of a goods' price and description.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Goods {

	static final String[] CLASS = { "classId", "className", "parentClassId", "classSort", "classImage",
			"classRecommend", "classSettle", "isRed", "indexShowNum", "classImageFix", "classImageFixColor",
			"classGrade", "classType", "storeClassId" };

	static void register(Map<String, Endpoint> endpoints, Data data) {
		endpoints.put("goodsrealmanager/goodstate", params -> {
			String storeName = data.find("stores", "storeId", params.get("storeId")).getString("storeName");
			JSONArray goods = new JSONArray();
			for (JSONObject row : data.where("goods", "storeId", params.get("storeId"))) {
				if (row.optString("grVerify").equals(params.get("grVerify"))) {
					goods.put(Data.shape(row, Data.GOODS_REAL).put("storeName", storeName));
				}
			}
			JSONArray classes = new JSONArray();
			for (JSONObject row : data.where("goodsclasses", "storeId", params.get("storeId"))) {
				classes.put(new JSONArray().put(row.get("classId")).put(Data.shape(row, CLASS)));
			}
			return new JSONObject().put("goodsReals", new JSONObject().put("result", goods)).put("goodsClass", classes);
		});
		endpoints.put("goodsrealmanager/detail", params -> {
			JSONObject row = data.find("goods", "grId", params.get("grId"));
			if (row == null) {
				return new JSONObject().put("result", "false");
			}
			if (params.containsKey("grPrice")) {
				row.put("grPrice", params.get("grPrice"));
			}
			if (params.containsKey("grIntro")) {
				row.put("grIntro", params.get("grIntro"));
			}
			return new JSONObject().put("result", "true");
		});
	}
}
