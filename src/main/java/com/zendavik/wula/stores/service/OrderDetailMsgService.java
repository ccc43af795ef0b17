/*
 * Turns JSON order-detail responses into model objects. getRefundMsg builds a list of refund
 * results, pairing each refund with the batch payment at the same array index. getOrderDetailMsg
 * builds one batch payment together with its goods orders. Both walk nested objects in the same
 * order: batch payment fields, then each goods order, then that order's optional goodsReal and pkg
 * objects. Neither method keeps state between calls, and each returns a fresh list. A
 * JSONException anywhere is printed and stops parsing, and the list built up to that point is
 * returned instead of an error.
 */
package com.zendavik.wula.stores.service;

import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.model.GoodsReal;
import com.zendavik.wula.stores.model.GoodsRealOrder;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.model.Refund;
import com.zendavik.wula.stores.model.RefundResult;
import com.zendavik.wula.stores.model.Store;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情数据解析
 * 
 */
public class OrderDetailMsgService {

	// 退款退货的订单详情
	public static List<RefundResult> getRefundMsg(String json) {
		// A result is appended only after its refund and batch are both fully parsed. So the
		// returned list never holds an entry from the index where parsing failed.
		List<RefundResult> orderList = new ArrayList<RefundResult>();
		List<Refund> refunds = new ArrayList<Refund>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The top-level object must have a "refunds" object whose "result" array lists the
			// refunds, and a "batchs" array. If any of these is missing, the getters throw and the
			// method returns an empty list.
			JSONObject jsonObjectRefunds = jsonObject.getJSONObject("refunds");
			JSONArray jsonArrayRefunds = jsonObjectRefunds.getJSONArray("result");
			JSONArray jsonArrayBp = jsonObject.getJSONArray("batchs");
			

			// The loop is driven by the refund count, and index i is also used to read "batchs".
			// The batch array therefore needs at least as many entries as there are refunds.
			// Example: with 3 refunds and 2 batches, two full results are parsed. At i = 2,
			// getJSONObject(2) throws, and the caught exception returns a list of 2.
			for (int i = 0; i < jsonArrayRefunds.length(); i++) {
				RefundResult refundResult= new RefundResult();
				
				Refund refund = new Refund();
				JSONObject jsonObjectRefund = jsonArrayRefunds.getJSONObject(i);
				// Every key is read with getString, which throws JSONException when the key is
				// absent. So each of these fields must be present in every refund object, or
				// parsing ends at this refund.
				refund.setRefundId(jsonObjectRefund.getString("refundId"));
				refund.setOrderId(jsonObjectRefund.getString("orderId"));
				refund.setBpSn(jsonObjectRefund.getString("bpSn"));
				refund.setOrderSn(jsonObjectRefund.getString("orderSn"));
				refund.setRefundBpSn(jsonObjectRefund.getString("refundBpSn"));
				refund.setMemberId(jsonObjectRefund.getString("memberId"));
				refund.setMemberName(jsonObjectRefund.getString("memberName"));
				refund.setStoreId(jsonObjectRefund.getString("storeId"));
				refund.setStoreName(jsonObjectRefund.getString("storeName"));
				refund.setRefundPrice(jsonObjectRefund.getString("refundPrice"));
				refund.setAudit(jsonObjectRefund.getString("audit"));
				refund.setItemId(jsonObjectRefund.getString("itemId"));
				refund.setRefundRemark(jsonObjectRefund.getString("refundRemark"));
				refund.setStoreRemark(jsonObjectRefund.getString("storeRemark"));
				refund.setItemName(jsonObjectRefund.getString("itemName"));
				refund.setRefundReason(jsonObjectRefund.getString("refundReason"));
				refund.setApprTime(jsonObjectRefund.getString("apprTime"));
				refund.setRefundType(jsonObjectRefund.getString("refundType"));
				refund.setPaymentCode(jsonObjectRefund.getString("paymentCode"));
				// The refund is attached before its batch is parsed. The result object still
				// reaches the list only at the end of the pass.
				refundResult.setRefund(refund);
				
				// This is created and attached for every refund, even one whose batch has no orders.
				BatchPayment batchPayments = new BatchPayment();
				refundResult.setBatchPayment(batchPayments);
				// The batch fields are filled only when JudgeUtil.isNoEmpty accepts the object at
				// the same index i. Otherwise the result keeps the freshly constructed
				// BatchPayment attached above.
				if(JudgeUtil.isNoEmpty(jsonArrayBp.getJSONObject(i))){
					JSONObject jsonObjectBachPayment = jsonArrayBp.getJSONObject(i);
					// As with the refund, every scalar batch field is required because getString
					// throws on a missing key.
					batchPayments.setBpId(jsonObjectBachPayment.getString("bpId"));
					batchPayments.setBpSn(jsonObjectBachPayment.getString("bpSn"));
					batchPayments.setGrOrders(jsonObjectBachPayment.getString("grOrders"));
					batchPayments.setPaymentCode(jsonObjectBachPayment.getString("paymentCode"));
					batchPayments.setPaymentTime(jsonObjectBachPayment.getString("paymentTime"));
					batchPayments.setBpSnType(jsonObjectBachPayment.getString("bpSnType"));
					batchPayments.setState(jsonObjectBachPayment.getString("state"));
					batchPayments.setMemberId(jsonObjectBachPayment.getString("memberId"));
					batchPayments
							.setMemberName(jsonObjectBachPayment.getString("memberName"));
					batchPayments.setTotalFee(jsonObjectBachPayment.getString("totalFee"));
					batchPayments.setAddrId(jsonObjectBachPayment.getString("addrId"));
					batchPayments.setQid(jsonObjectBachPayment.getString("qid"));
					batchPayments.setPswcoupon(jsonObjectBachPayment.getString("pswcoupon"));
					batchPayments.setStoreId(jsonObjectBachPayment.getString("storeId"));
					batchPayments.setStoreName(jsonObjectBachPayment.getString("storeName"));
					batchPayments.setCommentState(jsonObjectBachPayment.getString("commentState"));
					batchPayments.setAddTime(jsonObjectBachPayment.getString("addTime"));
					batchPayments
							.setRefundTotalFee(jsonObjectBachPayment.getString("refundTotalFee"));
					batchPayments.setUseTime(jsonObjectBachPayment.getString("useTime"));
					// In org.json, get throws for a missing key instead of returning null, and an
					// explicit JSON null is JSONObject.NULL, whose equals(null) is true. So this
					// branch runs only when "storesmg" is present and is not null, and a missing
					// key ends parsing.
					if ((jsonObjectBachPayment.get("storesmg") != null)
							&& !(jsonObjectBachPayment.get("storesmg").equals(null))) {
						// The value must be an array here, because getJSONArray throws for any
						// other type.
						JSONArray jsonArrayStoresmsg = jsonObjectBachPayment.getJSONArray("storesmg");
						Store storesmg = new Store();
						// One Store instance receives the fields of each array element in turn and
						// is attached once, after the loop.
						for (int j = 0; j < jsonArrayStoresmsg.length(); j++) {
							JSONObject jsonObjectStore = jsonArrayStoresmsg.getJSONObject(j);
							storesmg.setPic(jsonObjectStore.getString("pic"));
							storesmg.setStoreName(jsonObjectStore.getString("storeName"));
							storesmg.setStoreScore(jsonObjectStore.getString("storeScore"));
							storesmg.setMobilePhone(jsonObjectStore.getString("mobilePhone"));
							storesmg.setAddress(jsonObjectStore.getString("address"));

						}
						// The Store is attached even when the array is empty. In that case it
						// carries only its constructor defaults.
						batchPayments.setStoresmg(storesmg);
					}
					// A new order list is created for each batch, so orders from one refund's
					// batch never mix with those of another refund.
					List<GoodsRealOrder> grOrders = new ArrayList<GoodsRealOrder>();
					// Unlike storesmg, "goodsRealOrder" has no presence check. A batch object
					// without this key throws here and ends the whole parse.
					JSONArray jsonArrayGoodsRealOrders = jsonObjectBachPayment
							.getJSONArray("goodsRealOrder");
					// If "goodsRealOrder" is an empty array, this body never runs. The refund then
					// keeps its batch payment, with no order list set.
					for (int j = 0; j < jsonArrayGoodsRealOrders.length(); j++) {
						JSONObject jsonObjectGoodsRealOrder = jsonArrayGoodsRealOrders.getJSONObject(j);

						// 订单
						GoodsRealOrder groOrder = new GoodsRealOrder();
						// Each order field is required, because getString throws on a missing key.
						groOrder.setGroId(jsonObjectGoodsRealOrder.getString("groId"));
						groOrder.setGroCode(jsonObjectGoodsRealOrder.getString("groCode"));
						groOrder.setGrId(jsonObjectGoodsRealOrder.getString("grId"));
						groOrder.setOrderType(jsonObjectGoodsRealOrder.getString("orderType"));
						groOrder.setGrName(jsonObjectGoodsRealOrder.getString("grName"));
						groOrder.setGrAttr(jsonObjectGoodsRealOrder.getString("grAttr"));
						groOrder.setStoreId(jsonObjectGoodsRealOrder.getString("storeId"));
						groOrder.setStoreName(jsonObjectGoodsRealOrder.getString("storeName"));
						groOrder.setBuyerId(jsonObjectGoodsRealOrder.getString("buyerId"));
						groOrder.setBuyerName(jsonObjectGoodsRealOrder.getString("buyerName"));
						groOrder.setAddTime(jsonObjectGoodsRealOrder.getString("addTime"));
						groOrder.setPayTime(jsonObjectGoodsRealOrder.getString("payTime"));
						groOrder.setFinishTime(jsonObjectGoodsRealOrder.getString("finishTime"));
						groOrder.setGrPrice(jsonObjectGoodsRealOrder.getString("grPrice"));
						groOrder.setOrderNum(jsonObjectGoodsRealOrder.getString("orderNum"));
						groOrder.setShipType(jsonObjectGoodsRealOrder.getString("shipType"));
						groOrder.setShipFee(jsonObjectGoodsRealOrder.getString("shipFee"));
						groOrder.setTotalPrice(jsonObjectGoodsRealOrder.getString("totalPrice"));
						groOrder.setCommentState(jsonObjectGoodsRealOrder.getString("commentState"));
						groOrder.setComment(jsonObjectGoodsRealOrder.getString("comment"));
						groOrder.setOrderState(jsonObjectGoodsRealOrder.getString("orderState"));
						groOrder.setRefundState(jsonObjectGoodsRealOrder.getString("refundState"));
						groOrder.setRefundAmount(jsonObjectGoodsRealOrder.getString("refundAmount"));
						groOrder.setPaymentCode(jsonObjectGoodsRealOrder.getString("paymentCode"));
						groOrder.setClassId(jsonObjectGoodsRealOrder.getString("classId"));
						groOrder.setExtractCode(jsonObjectGoodsRealOrder.getString("extractCode"));
						groOrder.setComplainState(jsonObjectGoodsRealOrder.getString("complainState"));
						groOrder.setAddrId(jsonObjectGoodsRealOrder.getString("addrId"));
						groOrder.setQid(jsonObjectGoodsRealOrder.getString("qid"));
						groOrder.setPic(jsonObjectGoodsRealOrder.getString("pic"));
						// This uses the same presence-and-not-null test as storesmg. An order
						// whose "goodsReal" is JSON null gets no GoodsReal object at all.
						if ((jsonObjectGoodsRealOrder.get("goodsReal") != null)
								&& !(jsonObjectGoodsRealOrder.get("goodsReal").equals(null))) {
							GoodsReal grs = new GoodsReal();
							// The value must be a JSON object, because the cast accepts no other
							// type.
							JSONObject jsonObjectGoodsReal = (JSONObject) jsonObjectGoodsRealOrder
									.get("goodsReal");

							if (jsonObjectGoodsReal != null) {
								// grId is read with getInt, so its value must convert to an int.
								// Every other goods field here is read as a string and is
								// required.
								grs.setGrId(jsonObjectGoodsReal.getInt("grId"));
								grs.setGrName(jsonObjectGoodsReal.getString("grName"));
								grs.setStoreId(jsonObjectGoodsReal.getString("storeId"));
								grs.setStoreName(jsonObjectGoodsReal.getString("storeName"));
								grs.setGrCode(jsonObjectGoodsReal.getString("grCode"));
								grs.setGrMarketprice(jsonObjectGoodsReal.getString("grMarketprice"));
								grs.setGrPrice(jsonObjectGoodsReal.getString("grPrice"));
								grs.setGrEndtime(jsonObjectGoodsReal.getString("grEndtime"));
								grs.setGrMainpic(jsonObjectGoodsReal.getString("grMainpic"));
								grs.setGrNote(jsonObjectGoodsReal.getString("grNote"));
								grs.setGrIntro(jsonObjectGoodsReal.getString("grIntro"));
								grs.setGrState(jsonObjectGoodsReal.getString("grState"));
								grs.setGrVerify(jsonObjectGoodsReal.getString("grVerify"));
								grs.setGrRecommend(jsonObjectGoodsReal.getString("grRecommend"));
								grs.setGrClicknum(jsonObjectGoodsReal.getString("grClicknum"));
								grs.setGrSalenum(jsonObjectGoodsReal.getString("grSalenum"));
								grs.setGrFavnum(jsonObjectGoodsReal.getString("grFavnum"));
								grs.setGrNum(jsonObjectGoodsReal.getString("grNum"));
								grs.setAddTime(jsonObjectGoodsReal.getString("addTime"));
								grs.setEditTime(jsonObjectGoodsReal.getString("editTime"));
								grs.setShipType(jsonObjectGoodsReal.getString("shipType"));
								grs.setShipFee(jsonObjectGoodsReal.getString("shipFee"));
								grs.setCommentNum(jsonObjectGoodsReal.getString("commentNum"));
								grs.setGrAttr(jsonObjectGoodsReal.getString("grAttr"));
								grs.setClassId(jsonObjectGoodsReal.getString("classId"));
								grs.setCityId(jsonObjectGoodsReal.getString("cityId"));
								grs.setAreaId(jsonObjectGoodsReal.getString("areaId"));
								grs.setMallId(jsonObjectGoodsReal.getString("mallId"));
								grs.setMainRecommend(jsonObjectGoodsReal
										.getString("mainRecommend"));
								grs.setMainRecommendTime(jsonObjectGoodsReal
										.getString("mainRecommendTime"));
								grs.setGrNoteM(jsonObjectGoodsReal.getString("grNoteM"));
								grs.setGrIntroM(jsonObjectGoodsReal.getString("grIntroM"));
								grs.setGoodsType(jsonObjectGoodsReal.getString("goodsType"));
								grs.setGoodsBigType(jsonObjectGoodsReal.getString("goodsBigType"));
								grs.setGoodsSmallType(jsonObjectGoodsReal
										.getString("goodsSmallType"));
								grs.setLongitude(jsonObjectGoodsReal.getString("longitude"));
								grs.setLatitude(jsonObjectGoodsReal.getString("latitude"));
								grs.setStoreBuyFlag(jsonObjectGoodsReal
										.getString("storeBuyFlag"));
							}
							// The goods object is attached only inside this branch, so an order
							// from a null "goodsReal" keeps whatever its constructor set.
							groOrder.setGoodsReal(grs);
						}
						// "pkg" is optional in the same way as "goodsReal": the branch is skipped
						// when it is JSON null, but a missing key throws.
						if ((jsonObjectGoodsRealOrder.get("pkg") != null)
								&& !(jsonObjectGoodsRealOrder.get("pkg").equals(null))) {
							Pkg pkg = new Pkg();
							// The value must be a JSON object for this cast.
							JSONObject jsonObjectpkg = (JSONObject) jsonObjectGoodsRealOrder
									.get("pkg");
							if (jsonObjectpkg != null) {
								// packageId, storeId, state and addTime are read with getInt and
								// must convert to ints. The remaining package fields are read as
								// strings.
								pkg.setPackageId(jsonObjectpkg.getInt("packageId"));
								pkg.setPackageName(jsonObjectpkg
										.getString("packageName"));
								pkg.setStoreId(jsonObjectpkg.getInt("storeId"));
								pkg.setPackageHelp(jsonObjectpkg
										.getString("packageHelp"));
								pkg.setState(jsonObjectpkg.getInt("state"));
								pkg.setOriginalPrice(jsonObjectpkg
										.getString("originalPrice"));
								pkg.setPackagePrice(jsonObjectpkg
										.getString("packagePrice"));
								pkg.setPackageIntro(jsonObjectpkg
										.getString("packageIntro"));
								pkg.setUseNumPeople(jsonObjectpkg
										.getString("useNumPeople"));
								pkg.setAddTime(jsonObjectpkg.getInt("addTime"));
								pkg.setPackagePic(jsonObjectpkg.getString("packagePic"));
								pkg.setPackagePicOr(jsonObjectpkg
										.getString("packagePicOr"));
								pkg.setPackageView(jsonObjectpkg
										.getString("packageView"));
								pkg.setBuyerNum(jsonObjectpkg.getString("buyerNum"));

							}
							// The package is attached only when "pkg" held a non-null value.
							groOrder.setPkg(pkg);
						}
						// The order is added after its goods and package are attached, so each
						// list entry is complete when it is stored.
						grOrders.add(groOrder);
						// The same list is set again on every pass. Because it is the same
						// object, the final state holds all orders parsed so far.
						batchPayments.setGoodsRealOrder(grOrders);	
					}
				}
				// The result is added whether or not its batch was filled, so the output keeps one
				// entry per refund index reached.
				orderList.add(refundResult);
			}
			return orderList;

		} catch (JSONException e) {
			// The exception is only printed. Control falls through to the return below, which
			// hands back every result added before the failure.
			e.printStackTrace();
		}
		return orderList;

	}

	// 订单详情
	public static List<BatchPayment> getOrderDetailMsg(String json) {
		// The list gets its single element only at the end. It holds one BatchPayment on success
		// and is empty after any JSONException.
		List<BatchPayment> orderList = new ArrayList<BatchPayment>();
		BatchPayment batchPayment = new BatchPayment();
		try {
			JSONObject jsonObjectBP = new JSONObject(json);
			// The input must have a "batchPayments" object. Every scalar field read below is
			// required, because getString throws on a missing key.
			JSONObject jsonObject = jsonObjectBP.getJSONObject("batchPayments");
			batchPayment.setBpId(jsonObject.getString("bpId"));
			batchPayment.setBpSn(jsonObject.getString("bpSn"));
			batchPayment.setGrOrders(jsonObject.getString("grOrders"));
			batchPayment.setPaymentCode(jsonObject.getString("paymentCode"));
			batchPayment.setPaymentTime(jsonObject.getString("paymentTime"));
			batchPayment.setBpSnType(jsonObject.getString("bpSnType"));
			batchPayment.setState(jsonObject.getString("state"));
			batchPayment.setMemberId(jsonObject.getString("memberId"));
			batchPayment.setMemberName(jsonObject.getString("memberName"));
			batchPayment.setTotalFee(jsonObject.getString("totalFee"));
			batchPayment.setAddrId(jsonObject.getString("addrId"));
			batchPayment.setQid(jsonObject.getString("qid"));
			batchPayment.setPswcoupon(jsonObject.getString("pswcoupon"));
			batchPayment.setStoreId(jsonObject.getString("storeId"));
			batchPayment.setStoreName(jsonObject.getString("storeName"));
			batchPayment.setCommentState(jsonObject.getString("commentState"));
			batchPayment.setAddTime(jsonObject.getString("addTime"));
			batchPayment.setRefundTotalFee(jsonObject.getString("refundTotalFee"));
			batchPayment.setUseTime(jsonObject.getString("useTime"));

			// "goodsRealOrder" is required here too. Unlike getRefundMsg, the order list is set
			// once after the loop, so an empty array still leaves the payment with an empty,
			// non-null order list.
			JSONArray jsonArray = jsonObject.getJSONArray("goodsRealOrder");
			List<GoodsRealOrder> grOrders = new ArrayList<GoodsRealOrder>();
			// Each element must be a JSON object, or getJSONObject throws and the method returns
			// an empty list.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObjectGoodsRealOrder = jsonArray.getJSONObject(i);

				// 订单
				GoodsRealOrder groOrder = new GoodsRealOrder();
				// These order fields mirror the ones in getRefundMsg, and each one is required in
				// the same way.
				groOrder.setGroId(jsonObjectGoodsRealOrder.getString("groId"));
				groOrder.setGroCode(jsonObjectGoodsRealOrder.getString("groCode"));
				groOrder.setGrId(jsonObjectGoodsRealOrder.getString("grId"));
				groOrder.setOrderType(jsonObjectGoodsRealOrder.getString("orderType"));
				groOrder.setGrName(jsonObjectGoodsRealOrder.getString("grName"));
				groOrder.setGrAttr(jsonObjectGoodsRealOrder.getString("grAttr"));
				groOrder.setStoreId(jsonObjectGoodsRealOrder.getString("storeId"));
				groOrder.setStoreName(jsonObjectGoodsRealOrder.getString("storeName"));
				groOrder.setBuyerId(jsonObjectGoodsRealOrder.getString("buyerId"));
				groOrder.setBuyerName(jsonObjectGoodsRealOrder.getString("buyerName"));
				groOrder.setAddTime(jsonObjectGoodsRealOrder.getString("addTime"));
				groOrder.setPayTime(jsonObjectGoodsRealOrder.getString("payTime"));
				groOrder.setFinishTime(jsonObjectGoodsRealOrder.getString("finishTime"));
				groOrder.setGrPrice(jsonObjectGoodsRealOrder.getString("grPrice"));
				groOrder.setOrderNum(jsonObjectGoodsRealOrder.getString("orderNum"));
				groOrder.setShipType(jsonObjectGoodsRealOrder.getString("shipType"));
				groOrder.setShipFee(jsonObjectGoodsRealOrder.getString("shipFee"));
				groOrder.setTotalPrice(jsonObjectGoodsRealOrder.getString("totalPrice"));
				groOrder.setCommentState(jsonObjectGoodsRealOrder.getString("commentState"));
				groOrder.setComment(jsonObjectGoodsRealOrder.getString("comment"));
				groOrder.setOrderState(jsonObjectGoodsRealOrder.getString("orderState"));
				groOrder.setRefundState(jsonObjectGoodsRealOrder.getString("refundState"));
				groOrder.setRefundAmount(jsonObjectGoodsRealOrder.getString("refundAmount"));
				groOrder.setPaymentCode(jsonObjectGoodsRealOrder.getString("paymentCode"));
				groOrder.setClassId(jsonObjectGoodsRealOrder.getString("classId"));
				groOrder.setExtractCode(jsonObjectGoodsRealOrder.getString("extractCode"));
				groOrder.setComplainState(jsonObjectGoodsRealOrder.getString("complainState"));
				groOrder.setAddrId(jsonObjectGoodsRealOrder.getString("addrId"));
				groOrder.setQid(jsonObjectGoodsRealOrder.getString("qid"));
				groOrder.setPic(jsonObjectGoodsRealOrder.getString("pic"));

				// An explicit JSON null compares equal to null through JSONObject.NULL, so this
				// branch is skipped for a null "goodsReal". A missing key, however, throws from
				// get.
				if ((jsonObjectGoodsRealOrder.get("goodsReal") != null)
						&& !(jsonObjectGoodsRealOrder.get("goodsReal").equals(null))) {
					GoodsReal grs = new GoodsReal();
					// The value must be a JSON object, because the cast accepts no other type.
					JSONObject jsonObjectGoodsReal = (JSONObject) jsonObjectGoodsRealOrder.get("goodsReal");

					if (jsonObjectGoodsReal != null) {
						// grId must convert to an int for getInt. The rest of the goods fields are
						// required strings.
						grs.setGrId(jsonObjectGoodsReal.getInt("grId"));
						grs.setGrName(jsonObjectGoodsReal.getString("grName"));
						grs.setStoreId(jsonObjectGoodsReal.getString("storeId"));
						grs.setStoreName(jsonObjectGoodsReal.getString("storeName"));
						grs.setGrCode(jsonObjectGoodsReal.getString("grCode"));
						grs.setGrMarketprice(jsonObjectGoodsReal.getString("grMarketprice"));
						grs.setGrPrice(jsonObjectGoodsReal.getString("grPrice"));
						grs.setGrEndtime(jsonObjectGoodsReal.getString("grEndtime"));
						grs.setGrMainpic(jsonObjectGoodsReal.getString("grMainpic"));
						grs.setGrNote(jsonObjectGoodsReal.getString("grNote"));
						grs.setGrIntro(jsonObjectGoodsReal.getString("grIntro"));
						grs.setGrState(jsonObjectGoodsReal.getString("grState"));
						grs.setGrVerify(jsonObjectGoodsReal.getString("grVerify"));
						grs.setGrRecommend(jsonObjectGoodsReal.getString("grRecommend"));
						grs.setGrClicknum(jsonObjectGoodsReal.getString("grClicknum"));
						grs.setGrSalenum(jsonObjectGoodsReal.getString("grSalenum"));
						grs.setGrFavnum(jsonObjectGoodsReal.getString("grFavnum"));
						grs.setGrNum(jsonObjectGoodsReal.getString("grNum"));
						grs.setAddTime(jsonObjectGoodsReal.getString("addTime"));
						grs.setEditTime(jsonObjectGoodsReal.getString("editTime"));
						grs.setShipType(jsonObjectGoodsReal.getString("shipType"));
						grs.setShipFee(jsonObjectGoodsReal.getString("shipFee"));
						grs.setCommentNum(jsonObjectGoodsReal.getString("commentNum"));
						grs.setGrAttr(jsonObjectGoodsReal.getString("grAttr"));
						grs.setClassId(jsonObjectGoodsReal.getString("classId"));
						grs.setCityId(jsonObjectGoodsReal.getString("cityId"));
						grs.setAreaId(jsonObjectGoodsReal.getString("areaId"));
						grs.setMallId(jsonObjectGoodsReal.getString("mallId"));
						grs.setMainRecommend(jsonObjectGoodsReal.getString("mainRecommend"));
						grs.setMainRecommendTime(jsonObjectGoodsReal.getString("mainRecommendTime"));
						grs.setGrNoteM(jsonObjectGoodsReal.getString("grNoteM"));
						grs.setGrIntroM(jsonObjectGoodsReal.getString("grIntroM"));
						grs.setGoodsType(jsonObjectGoodsReal.getString("goodsType"));
						grs.setGoodsBigType(jsonObjectGoodsReal.getString("goodsBigType"));
						grs.setGoodsSmallType(jsonObjectGoodsReal.getString("goodsSmallType"));
						grs.setLongitude(jsonObjectGoodsReal.getString("longitude"));
						grs.setLatitude(jsonObjectGoodsReal.getString("latitude"));
						grs.setStoreBuyFlag(jsonObjectGoodsReal.getString("storeBuyFlag"));

					}
					groOrder.setGoodsReal(grs);

				}

				// "pkg" follows the same rule as "goodsReal": it may be JSON null but must not be
				// missing.
				if ((jsonObjectGoodsRealOrder.get("pkg") != null)
						&& !(jsonObjectGoodsRealOrder.get("pkg").equals(null))) {
					Pkg pkg = new Pkg();
					JSONObject jsonObjectpkg = (JSONObject) jsonObjectGoodsRealOrder.get("pkg");
					if (jsonObjectpkg != null) {
						// packageId, storeId, state and addTime must convert to ints. Example: if
						// "state" holds a non-numeric string, getInt throws and the method returns
						// an empty list, even if earlier orders parsed.
						pkg.setPackageId(jsonObjectpkg.getInt("packageId"));
						pkg.setPackageName(jsonObjectpkg.getString("packageName"));
						pkg.setStoreId(jsonObjectpkg.getInt("storeId"));
						pkg.setPackageHelp(jsonObjectpkg.getString("packageHelp"));
						pkg.setState(jsonObjectpkg.getInt("state"));
						pkg.setOriginalPrice(jsonObjectpkg.getString("originalPrice"));
						pkg.setPackagePrice(jsonObjectpkg.getString("packagePrice"));
						pkg.setPackageIntro(jsonObjectpkg.getString("packageIntro"));
						pkg.setUseNumPeople(jsonObjectpkg.getString("useNumPeople"));
						pkg.setAddTime(jsonObjectpkg.getInt("addTime"));
						pkg.setPackagePic(jsonObjectpkg.getString("packagePic"));
						pkg.setPackagePicOr(jsonObjectpkg.getString("packagePicOr"));
						pkg.setPackageView(jsonObjectpkg.getString("packageView"));
						pkg.setBuyerNum(jsonObjectpkg.getString("buyerNum"));

					}
					groOrder.setPkg(pkg);

				}
				// Orders keep the order of the JSON array.
				grOrders.add(groOrder);
			}
			// Because the payment is added only after this point, a failure in any order discards
			// the whole payment.
			batchPayment.setGoodsRealOrder(grOrders);
			orderList.add(batchPayment);

			return orderList;

		} catch (JSONException e) {
			// The exception is only printed. The list returned below is empty, because the payment
			// is added only after all orders parse.
			e.printStackTrace();
		}
		return orderList;

	}

}
