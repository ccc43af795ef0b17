/*
 * Part of the stand-in backend (see Main): the customers' table bookings and the store's replies.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Appointments {

	static final String[] APP = { "id", "storeId", "storeName", "personNum", "appointtime", "mobile", "memberId",
			"contact", "type", "mark", "bpSn", "state", "arrangeTime", "storeReply" };

	static void register(Map<String, Endpoint> endpoints, Data data) {
		// The store's appointments, filtered by state or bpSn, each beside its batch at the same index.
		endpoints.put("appointmentdeal/querystate", params -> {
			JSONArray batchs = new JSONArray();
			JSONArray apps = new JSONArray();
			for (JSONObject app : data.where("appointments", "storeId", params.get("storeId"))) {
				if ((params.get("state") == null || params.get("state").equals(app.getString("state")))
						&& (params.get("bpSn") == null || params.get("bpSn").equals(app.getString("bpSn")))) {
					batchs.put(data.batch(data.find("batches", "bpSn", app.getString("bpSn"))));
					apps.put(Data.shape(app, APP));
				}
			}
			return new JSONObject().put("batchs", batchs).put("apps", apps);
		});
		// The store's reply to one appointment, which marks it processed.
		endpoints.put("appointmentdeal/queryid", params -> {
			JSONObject app = data.find("appointments", "id", params.get("Id"));
			if (app == null) {
				return new JSONObject().put("result", "false");
			}
			app.put("storeReply", params.get("storeReply")).put("state", "1");
			return new JSONObject().put("result", "true");
		});
	}
}
