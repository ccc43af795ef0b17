/*
 * Part of the stand-in backend (see Main): the store's packages, all or by shelf state, with the goods in each,
 * and the edit of a package's party size, price and remark.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Packages {

	static void register(Map<String, Endpoint> endpoints, Data data) {
		endpoints.put("pkgmanager/bystate", params -> {
			String storeName = data.find("stores", "storeId", params.get("storeId")).getString("storeName");
			JSONArray pkgs = new JSONArray();
			for (JSONObject row : data.where("packages", "state", params.get("state"))) {
				if (row.optString("storeId").equals(params.get("storeId"))) {
					pkgs.put(Data.shape(row, Data.PKG).put("storeName", storeName)
							.put("pkgRemark", row.get("pkgRemark")).put("goodsList", row.get("goodsList")));
				}
			}
			return new JSONObject().put("pkgs", pkgs);
		});
		endpoints.put("pkgmanager/detail", params -> {
			JSONObject row = data.find("packages", "packageId", params.get("packageId"));
			if (row == null) {
				return new JSONObject().put("result", "false");
			}
			for (String key : new String[] { "useNumPeople", "packagePrice", "pkgRemark" }) {
				if (params.containsKey(key)) {
					row.put(key, params.get(key));
				}
			}
			return new JSONObject().put("result", "true");
		});
	}
}
