/*
 * Part of the stand-in backend (see Main): the seed tables of data/*.json, held and changed in memory,
 * and the shapes the app reads them in.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Data {

	static final String[] BATCH = { "bpId", "bpSn", "grOrders", "paymentCode", "paymentTime", "bpSnType", "state",
			"memberId", "memberName", "totalFee", "addrId", "qid", "pswcoupon", "storeId", "storeName",
			"commentState", "addTime", "refundTotalFee", "useTime" };
	static final String[] GOODS_REAL_ORDER = { "groId", "groCode", "grId", "orderType", "grName", "grAttr",
			"storeId", "storeName", "buyerId", "buyerName", "addTime", "payTime", "finishTime", "grPrice",
			"orderNum", "shipType", "shipFee", "totalPrice", "commentState", "comment", "orderState", "refundState",
			"refundAmount", "paymentCode", "classId", "extractCode", "complainState", "addrId", "qid", "pic" };
	static final String[] GOODS_REAL = { "grId", "grName", "storeId", "storeName", "grCode", "grMarketprice",
			"grPrice", "grEndtime", "grMainpic", "grNote", "grIntro", "grState", "grVerify", "grRecommend",
			"grClicknum", "grSalenum", "grFavnum", "grNum", "addTime", "editTime", "shipType", "shipFee",
			"commentNum", "grAttr", "classId", "cityId", "areaId", "mallId", "mainRecommend", "mainRecommendTime",
			"grNoteM", "grIntroM", "goodsType", "goodsBigType", "goodsSmallType", "longitude", "latitude",
			"storeBuyFlag" };
	static final String[] PKG = { "packageId", "storeId", "state", "addTime", "packageName", "packageHelp",
			"originalPrice", "packagePrice", "packageIntro", "useNumPeople", "packagePic", "packagePicOr",
			"packageView", "buyerNum" };
	static final String[] STORE = { "pic", "storeName", "storeScore", "mobilePhone", "address" };

	private final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();

	Data(File dir) throws IOException, JSONException {
		for (File file : dir.listFiles()) {
			if (file.getName().endsWith(".json")) {
				tables.put(file.getName().replace(".json", ""),
						new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
			}
		}
	}

	JSONArray table(String name) {
		return tables.get(name);
	}

	/** The rows of a table whose key reads as the value; a null value matches every row. */
	List<JSONObject> where(String table, String key, Object value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = tables.get(table);
		for (int i = 0; i < all.length(); i++) {
			JSONObject row = all.optJSONObject(i);
			if (value == null || String.valueOf(value).equals(row.optString(key))) {
				rows.add(row);
			}
		}
		return rows;
	}

	JSONObject find(String table, String key, Object value) {
		List<JSONObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** A copy of the row with the given keys, null where the row has none. */
	static JSONObject shape(JSONObject row, String... keys) throws JSONException {
		JSONObject out = new JSONObject();
		for (String key : keys) {
			out.put(key, row.has(key) ? row.get(key) : JSONObject.NULL);
		}
		return out;
	}

	/** A batch as the app reads it: its store and its ordered items, each with its goods or package. */
	JSONObject batch(JSONObject batch) throws JSONException {
		JSONObject out = shape(batch, BATCH);
		JSONObject store = find("stores", "storeId", batch.get("storeId"));
		out.put("storeName", store.get("storeName"));
		out.put("storesmg", new JSONArray().put(shape(store, STORE)));
		JSONArray orders = new JSONArray();
		JSONArray items = batch.getJSONArray("goodsRealOrder");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject order = shape(item, GOODS_REAL_ORDER);
			JSONObject goods = item.has("grId") ? find("goods", "grId", item.get("grId")) : null;
			JSONObject pkg = item.has("packageId") ? find("packages", "packageId", item.get("packageId")) : null;
			order.put("grName", goods != null ? goods.get("grName") : pkg != null ? pkg.get("packageName") : "");
			order.put("goodsReal", goods != null ? shape(goods, GOODS_REAL) : JSONObject.NULL);
			order.put("pkg", pkg != null ? shape(pkg, PKG) : JSONObject.NULL);
			orders.put(order);
		}
		out.put("goodsRealOrder", orders);
		return out;
	}
}
