/*
 * Part of the stand-in backend (see Main): the function tab's counts and the store's orders.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.function.Predicate;

class Orders {

	static void register(Map<String, Endpoint> endpoints, Data data) {
		endpoints.put("functionindex/index", params -> {
			String storeId = params.get("storeId");
			return new JSONObject()
					.put("orderMTips", count(data, "batches", storeId, row -> "1".equals(row.optString("state"))))
					.put("appoinmentMTips", count(data, "appointments", storeId, row -> "0".equals(row.optString("state"))))
					.put("commentMTips", count(data, "comments", storeId, row -> {
						String reply = row.optString("reply");
						return reply.isEmpty() || "null".equals(reply);
					}))
					.put("refundMTips", count(data, "refunds", storeId, row -> "1".equals(row.optString("audit"))));
		});
		endpoints.put("batchmanger/querystate", params -> {
			JSONArray batchs = new JSONArray();
			for (JSONObject row : data.where("batches", "storeId", params.get("storeId"))) {
				if ((!params.containsKey("state") || params.get("state").equals(row.optString("state")))
						&& (!params.containsKey("bpSn") || params.get("bpSn").equals(row.optString("bpSn")))) {
					batchs.put(data.batch(row));
				}
			}
			return new JSONObject().put("batchs", batchs);
		});
	}

	/** The store's rows of a table that pass the test, as a string; 0 while the table is absent. */
	private static String count(Data data, String table, String storeId, Predicate<JSONObject> test) {
		int n = 0;
		if (data.table(table) != null) {
			for (JSONObject row : data.where(table, "storeId", storeId)) {
				n += test.test(row) ? 1 : 0;
			}
		}
		return String.valueOf(n);
	}
}
