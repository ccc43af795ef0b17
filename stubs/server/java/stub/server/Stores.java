/*
 * Part of the stand-in backend (see Main): the merchants' accounts.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Stores {

	static void register(Map<String, Endpoint> endpoints, Data data) {
		endpoints.put("imerchants/login", params -> {
			JSONObject store = data.find("stores", "account", params.get("account"));
			if (store == null || !store.getString("password").equals(params.get("password"))) {
				return new JSONObject().put("resultMsg", "error");
			}
			return new JSONObject().put("resultMsg", "ok").put("goods", new JSONArray().put(Data.shape(store,
					"storeId", "account", "password", "storeName", "alisa", "storeClick", "commentCount",
					"groupbuyNum")));
		});
		endpoints.put("imerchants/findpwd", params -> {
			for (JSONObject store : data.where("stores", "mobilePhone", params.get("mobilePhone"))) {
				if (store.getString("identityCard").equals(params.get("identityCard"))) {
					return new JSONObject().put("resultMsg", Data.shape(store, "storeId"));
				}
			}
			return new JSONObject().put("resultMsg", "error");
		});
		endpoints.put("imerchants/upPwd", params -> {
			JSONObject store = data.find("stores", "storeId", params.get("storeId"));
			if (store == null || params.get("newPwd") == null || params.get("newPwd").isEmpty()) {
				return new JSONObject().put("result", "false");
			}
			store.put("password", params.get("newPwd"));
			return new JSONObject().put("result", "true");
		});
	}
}
