/*
 * Part of the stand-in backend (see Main): the mine tab's turnover (the store's paid batches), its settlements,
 * its feedback and the newest app version.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Reports {

	/** Batch states that count as turnover: paid, consumed, evaluated (not waiting, refunding or refunded). */
	private static final List<String> PAID = List.of("1", "2", "3");

	static void register(Map<String, Endpoint> endpoints, Data data) {
		endpoints.put("report/queryturnover", params -> {
			String month = new SimpleDateFormat("yyyy-MM").format(new Date());
			Map<String, List<JSONObject>> days = days(data, params.get("storeId"));
			BigDecimal sum = null;
			for (String day : days.keySet()) {
				if (day.startsWith(month)) {
					sum = (sum == null ? BigDecimal.ZERO : sum).add(total(days.get(day), "totalFee"));
				}
			}
			return new JSONObject().put("turnOverActualPrice", sum == null ? JSONObject.NULL : sum.toPlainString());
		});
		endpoints.put("report/queryturnoverlist", params -> {
			JSONArray rows = new JSONArray();
			for (Map.Entry<String, List<JSONObject>> day : days(data, params.get("storeId")).entrySet()) {
				boolean cleared = false;
				for (JSONObject clearing : data.where("clearings", "storeId", params.get("storeId"))) {
					cleared |= day.getKey().equals(clearing.getString("clearingTime"))
							&& !"0".equals(clearing.getString("clearingState"));
				}
				for (JSONObject sale : day.getValue()) {
					String fee = sale.optString("totalFee");
					rows.put(new JSONObject().put("turnOverTime", day.getKey()).put("turnOverState", cleared ? "1" : "0")
							.put("turnOverNum", "1").put("turnOverMoney", fee).put("turnOverActualPrice", fee));
				}
			}
			return rows;
		});
		endpoints.put("report/queryclearing", params -> {
			List<JSONObject> waiting = new ArrayList<JSONObject>();
			for (JSONObject clearing : data.where("clearings", "storeId", params.get("storeId"))) {
				if ("0".equals(clearing.getString("clearingState"))) {
					waiting.add(clearing);
				}
			}
			return new JSONObject().put("actualPrice",
					waiting.isEmpty() ? JSONObject.NULL : total(waiting, "actualPrice").toPlainString());
		});
		endpoints.put("report/queryclearinglist", params -> {
			JSONArray rows = new JSONArray();
			for (JSONObject clearing : data.where("clearings", "storeId", params.get("storeId"))) {
				rows.put(Data.shape(clearing, "clearingState", "clearingNum", "clearingTime", "clearingMoney",
						"actualPrice"));
			}
			return rows;
		});
		endpoints.put("feedbank/feedbanksave", params -> {
			String remark = params.getOrDefault("remark", "").trim();
			if (remark.isEmpty()) {
				return new JSONObject().put("result", "false").put("msg", "反馈内容不能为空!");
			}
			JSONArray feedbacks = data.table("feedbacks");
			feedbacks.put(new JSONObject().put("id", String.valueOf(feedbacks.length() + 1))
					.put("addtime", String.valueOf(System.currentTimeMillis() / 1000))
					.put("storeId", params.get("storeId")).put("storeName", params.get("storeName"))
					.put("remark", remark).put("reply", ""));
			return new JSONObject().put("result", "true").put("msg", "反馈成功，感谢您的意见!");
		});
		endpoints.put("feedbank/history", params -> {
			JSONArray rows = new JSONArray();
			for (JSONObject feedback : data.where("feedbacks", "storeId", params.get("storeId"))) {
				rows.put(Data.shape(feedback, "id", "addtime", "storeId", "storeName", "remark", "reply"));
			}
			return new JSONObject().put("result", rows);
		});
		endpoints.put("version/newest", params -> {
			JSONObject newest = null;
			for (JSONObject version : data.where("version", "versionName", null)) {
				if (newest == null || version.getInt("versionCode") > newest.getInt("versionCode")) {
					newest = version;
				}
			}
			return Data.shape(newest, "versionName", "url");
		});
	}

	/** The store's paid batches by the day of their payment, the latest day first. */
	private static Map<String, List<JSONObject>> days(Data data, String storeId) {
		Map<String, List<JSONObject>> days = new TreeMap<String, List<JSONObject>>(Collections.reverseOrder());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		for (JSONObject batch : data.where("batches", "storeId", storeId)) {
			if (PAID.contains(batch.optString("state"))) {
				String day = format.format(new Date(Long.parseLong(batch.optString("paymentTime")) * 1000));
				days.computeIfAbsent(day, key -> new ArrayList<JSONObject>()).add(batch);
			}
		}
		return days;
	}

	private static BigDecimal total(List<JSONObject> rows, String key) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject row : rows) {
			sum = sum.add(new BigDecimal(row.optString(key)));
		}
		return sum;
	}
}
