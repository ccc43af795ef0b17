/*
 * Part of the stand-in backend (see Main): the members' comments on the stores and the stores' replies.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Comments {

	static final String[] COMMENT = { "commentId", "storeId", "storeName", "memberId", "memberName", "comment",
			"photo", "addTime", "parking", "tags", "amountScore", "cityId", "flowerNum", "commentExplain", "favNum",
			"objType", "objId", "objName", "goodId", "goodsScore", "envScore", "serverScore", "midVideoFile",
			"reply", "storeScore" };

	static void register(Map<String, Endpoint> endpoints, Data data) {
		// num: 0 all, 1 good (4-5), 2 middle (3), 3 bad (0-2), by the member's amountScore
		endpoints.put("commentmanger/query", params -> {
			String num = params.get("num");
			JSONArray result = new JSONArray();
			for (JSONObject row : data.where("comments", "storeId", params.get("storeId"))) {
				int score = row.getInt("amountScore");
				if ("0".equals(num) || "1".equals(num) && score >= 4 || "2".equals(num) && score == 3
						|| "3".equals(num) && score <= 2) {
					result.put(Data.shape(row, COMMENT));
				}
			}
			return new JSONObject().put("result", result);
		});
		// a comment takes one reply: an unknown or already answered comment is refused
		endpoints.put("commentmanger/commentid", params -> {
			JSONObject row = data.find("comments", "commentId", params.get("commentId"));
			if (row == null || !row.isNull("reply") && !row.getString("reply").isEmpty()) {
				return new JSONObject().put("result", "false");
			}
			row.put("reply", params.get("reply"));
			row.put("storeScore", params.get("storeScore"));
			return new JSONObject().put("result", "true");
		});
	}
}
