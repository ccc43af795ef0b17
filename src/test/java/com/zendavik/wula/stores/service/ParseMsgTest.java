/*
 * Pins how the service parsers turn server JSON into models: the login reply into a store, history
 * replies into batches with their orders and goods, package replies into packages with goods
 * lists, and comment replies into comments. Most fixtures come from fields(), so the expected
 * strings follow from that helper rather than from a recorded reply. The tests also check that
 * unreadable input gives an empty list, and that optional values come back as null or an empty
 * string.
 */
package com.zendavik.wula.stores.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.model.Comment;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.page.StoreResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** The parse rules the screens rest on. */
public class ParseMsgTest {

	/**
	 * Fills each key with its own name plus "1", so grName holds "grName1", and an assertion shows
	 * which JSON key a model field was read from.
	 */
	private static JSONObject fields(String... keys) throws Exception {
		JSONObject object = new JSONObject();
		for (String key : keys) {
			object.put(key, key + "1");
		}
		return object;
	}

	@Test
	public void loginReplyGivesTheLastStore() throws Exception {
		StoreResult result = ParseStroeMsg.parseStore("{\"resultMsg\":\"ok\",\"goods\":[{\"storeId\":7,"
				+ "\"account\":\"a\",\"password\":\"p\",\"storeName\":\"店\",\"alisa\":\"s\",\"storeClick\":\"1\","
				+ "\"commentCount\":\"2\",\"groupbuyNum\":\"3\"}]}");
		// storeId is sent as the number 7 and compared through toString, so the check does not
		// depend on the numeric type getStoreId returns.
		assertEquals("7", result.getStore().getStoreId().toString());
		assertEquals("店", result.getStore().getStoreName());
	}

	@Test
	public void batchCarriesItsOrderedGoodsAndStore() throws Exception {
		JSONObject goods = fields("grName", "storeId", "storeName", "grCode", "grMarketprice", "grPrice", "grEndtime",
				"grMainpic", "grNote", "grIntro", "grState", "grVerify", "grRecommend", "grClicknum", "grSalenum",
				"grFavnum", "grNum", "addTime", "editTime", "shipType", "shipFee", "commentNum", "grAttr", "classId",
				"cityId", "areaId", "mallId", "mainRecommend", "mainRecommendTime", "grNoteM", "grIntroM", "goodsType",
				"goodsBigType", "goodsSmallType", "longitude", "latitude", "storeBuyFlag").put("grId", 3);
		// pkg is set to JSONObject.NULL, and the last assertion requires the parsed order to
		// expose it as null.
		JSONObject order = fields("groId", "groCode", "grId", "orderType", "grName", "grAttr", "storeId", "storeName",
				"buyerId", "buyerName", "addTime", "payTime", "finishTime", "grPrice", "orderNum", "shipType",
				"shipFee", "totalPrice", "commentState", "comment", "orderState", "refundState", "refundAmount",
				"paymentCode", "classId", "extractCode", "complainState", "addrId", "qid", "pic")
				.put("goodsReal", goods).put("pkg", JSONObject.NULL);
		// One batch with one store entry and one ordered goods, nested as the history reply
		// carries them under batchs.
		JSONObject batch = fields("bpId", "bpSn", "grOrders", "paymentCode", "paymentTime", "bpSnType", "state",
				"memberId", "memberName", "totalFee", "addrId", "qid", "pswcoupon", "storeId", "storeName",
				"commentState", "addTime", "refundTotalFee", "useTime")
				.put("storesmg", new JSONArray().put(fields("pic", "storeName", "storeScore", "mobilePhone", "address")))
				.put("goodsRealOrder", new JSONArray().put(order));

		List<BatchPayment> batches = ParseHistoryOrderMsg.parseHistoryOrder(
				new JSONObject().put("batchs", new JSONArray().put(batch)).toString());

		assertEquals(1, batches.size());
		assertEquals("bpSn1", batches.get(0).getBpSn());
		assertEquals("grName1", batches.get(0).getGoodsRealOrder().get(0).getGoodsReal().getGrName());
		assertNull(batches.get(0).getGoodsRealOrder().get(0).getPkg());
	}

	@Test
	public void replyItCannotReadGivesNoBatch() {
		// A non-JSON body and a batch carrying only bpId must both give an empty list instead of
		// an exception.
		assertTrue(ParseHistoryOrderMsg.parseHistoryOrder("<html>502</html>").isEmpty());
		assertTrue(ParseHistoryOrderMsg.parseHistoryOrder("{\"batchs\":[{\"bpId\":\"1\"}]}").isEmpty());
	}

	@Test
	public void packageGoodsKeepTheirCommasAndLeadingZeros() throws Exception {
		// The values hold a comma, a leading zero, brackets and a colon; the assertions require
		// them back unchanged, so they must be read as strings, not split or turned into numbers.
		JSONObject goods = new JSONObject().put("gr_id", "007").put("gr_name", "烤鸭,半只").put("gr_num", "1")
				.put("gr_price", "[49]").put("class_name", "热菜:招牌");
		JSONObject pkg = fields("packageName", "packageHelp", "storeName", "originalPrice", "packagePrice",
				"packageIntro", "useNumPeople", "packagePic", "packagePicOr", "packageView", "buyerNum", "pkgRemark")
				.put("packageId", 1).put("storeId", 1).put("state", 1).put("addTime", 1)
				.put("goodsList", new JSONArray().put(goods));

		List<Pkg> pkgs = ParseStroeMsg.parsePkg(new JSONObject().put("pkgs", new JSONArray().put(pkg)).toString());

		assertEquals(1, pkgs.size());
		assertEquals("007", pkgs.get(0).getGoodsLists().get(0).getGr_id());
		assertEquals("烤鸭,半只", pkgs.get(0).getGoodsLists().get(0).getGr_name());
		assertEquals("[49]", pkgs.get(0).getGoodsLists().get(0).getGr_price());
	}

	@Test
	public void aCommentWithoutReplyPhotoOrVideoIsKeptWithThoseAfterIt() throws Exception {
		JSONObject bare = fields("commentId", "storeId", "storeName", "memberId", "memberName", "comment", "addTime",
				"parking", "tags", "amountScore", "cityId", "flowerNum", "commentExplain", "favNum", "objType", "objId",
				"objName", "goodId", "goodsScore", "envScore", "serverScore");
		// A copy of bare with another id plus photo, video, reply and storeScore keys, which bare
		// lacks.
		JSONObject full = new JSONObject(bare.toString()).put("commentId", "2").put("photo", "a.png")
				.put("midVideoFile", "v").put("reply", "谢谢").put("storeScore", "4");

		List<Comment> comments = ParseEvalationMsg.parseEvalation(
				new JSONObject().put("result", new JSONArray().put(bare).put(full)).toString());

		assertEquals(2, comments.size());
		// A missing reply reads back as an empty string, and the bare comment listed first must
		// not keep the one after it from being parsed.
		assertEquals("", comments.get(0).getReply());
		assertEquals("谢谢", comments.get(1).getReply());
	}
}
