/*
 * Part of the stand-in backend (see Main): the customers' refund requests and the store's audit of them.
 */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class Refunds {

	static final String[] REFUND = { "refundId", "orderId", "bpSn", "orderSn", "refundBpSn", "memberId",
			"memberName", "storeId", "storeName", "refundPrice", "audit", "itemId", "refundRemark", "storeRemark",
			"itemName", "refundReason", "apprTime", "refundType", "paymentCode" };

	static void register(Map<String, Endpoint> endpoints, Data data) {
		// The store's refunds, filtered by audit or bpSn, each beside its batch at the same index.
		endpoints.put("refundmanger/refundstate", params -> {
			JSONArray refunds = new JSONArray();
			JSONArray batchs = new JSONArray();
			for (JSONObject refund : data.where("refunds", "storeId", params.get("storeId"))) {
				if ((params.get("audit") == null || params.get("audit").equals(refund.getString("audit")))
						&& (params.get("bpSn") == null || params.get("bpSn").equals(refund.getString("bpSn")))) {
					refunds.put(Data.shape(refund, REFUND));
					batchs.put(data.batch(data.find("batches", "bpSn", refund.getString("bpSn"))));
				}
			}
			return new JSONObject().put("refunds", new JSONObject().put("result", refunds)).put("batchs", batchs);
		});
		// The store agrees to a refund awaiting audit: the refund is audited and its order refunded.
		endpoints.put("refundmanger/refundId", params -> {
			JSONObject refund = data.find("refunds", "refundId", params.get("refundId"));
			if (refund == null || !"1".equals(refund.getString("audit"))) {
				return new JSONObject().put("result", "false").put("msg", "该退款不在待审核状态!");
			}
			refund.put("audit", "2");
			data.find("batches", "bpSn", refund.getString("bpSn")).put("state", "5");
			return new JSONObject().put("result", "true").put("msg", "审核通过，已退款!");
		});
	}
}
