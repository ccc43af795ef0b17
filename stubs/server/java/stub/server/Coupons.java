/*
 * Part of the stand-in backend (see Main): checking a customer's coupon code, and the store's used coupons.
 * Use times are Unix seconds; a day is yyyy-MM-dd in this machine's default time zone, as the app formats it.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class Coupons {

	static void register(Map<String, Endpoint> endpoints, Data data) {
		// the store's paid order with that code: its use time is recorded, it is finished (state 2), and it is
		// answered without storesmg
		endpoints.put("pswcoupon/querypsw", params -> {
			JSONObject batch = null;
			for (JSONObject row : data.where("batches", "storeId", params.get("storeId"))) {
				if (row.optString("pswcoupon").equals(params.get("pswcoupon"))) {
					batch = row;
				}
			}
			if (batch != null && !batch.optString("useTime").isEmpty()) {
				return new JSONObject().put("result", "false").put("msg", "used");
			}
			if (batch == null || !"1".equals(batch.optString("state"))) {
				return new JSONObject().put("result", "false").put("msg", "invalid");
			}
			batch.put("useTime", String.valueOf(System.currentTimeMillis() / 1000)).put("state", "2");
			JSONObject out = data.batch(batch);
			out.remove("storesmg");
			return new JSONObject().put("batchPayments", out);
		});
		// the store's used coupons, narrowed by code or order number (pbSn) and by the day of use (queryTime)
		endpoints.put("pswcoupon/usertime", params -> {
			String pbSn = params.get("pbSn");
			String queryTime = params.get("queryTime");
			SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
			JSONArray batchs = new JSONArray();
			for (JSONObject row : data.where("batches", "storeId", params.get("storeId"))) {
				String useTime = row.optString("useTime");
				if (useTime.isEmpty()
						|| pbSn != null && !pbSn.equals(row.optString("pswcoupon")) && !pbSn.equals(row.optString("bpSn"))
						|| queryTime != null && !queryTime.equals(day.format(new Date(Long.parseLong(useTime) * 1000)))) {
					continue;
				}
				batchs.put(data.batch(row));
			}
			return new JSONObject().put("batchs", batchs);
		});
	}
}
