/*
 * Turns a server JSON reply into model objects for order history. Both static methods walk the
 * "batchs" array and build one BatchPayment per element. Each BatchPayment carries an optional
 * store summary and a list of GoodsRealOrder entries, and each order may hold a nested GoodsReal
 * and Pkg. The appointment variant also reads the "apps" array in step, pairing apps[i] with
 * batchs[i] into an AppointmentResult. The nested field mappings are written out identically in
 * both methods, so a mapping changed in one must be changed in the other to keep them in line; a
 * JSONException stops parsing and the list built so far is returned.
 */
package com.zendavik.wula.stores.service;

import com.zendavik.wula.stores.model.Appointment;
import com.zendavik.wula.stores.model.AppointmentResult;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.model.GoodsReal;
import com.zendavik.wula.stores.model.GoodsRealOrder;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.model.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so separate calls share nothing but their arguments.
 */
public class ParseHistoryOrderMsg {
	// 解析预约订单的支付信息
	public static List<AppointmentResult> parseAppointmentOrder(String result) {
		// These holders are reassigned on every pass, but each model object is newly constructed
		// inside the loops, so entries in the returned list never share instances with one
		// another.
		AppointmentResult appRes = null;
		Appointment app = null;
		BatchPayment bPay = null;
		GoodsRealOrder grOr = null;
		GoodsReal goodsReal = null;
		Store sto = null;
		// This is the list handed back; an AppointmentResult is appended only after both its
		// appointment and its batch have been read completely, so a half-read pair never appears
		// in it.
		List<AppointmentResult> apprResultList = new ArrayList<AppointmentResult>();
		List<GoodsRealOrder> grOrlist = null;
		List<BatchPayment> bpList = new ArrayList<BatchPayment>();

		JSONObject jsonObject = null;
		JSONObject jsonObjectChidren = null;
		JSONArray jsonArray = null;
		JSONObject jsonObjectchidren1 = null;
		JSONArray jsonArray1 = null;
		JSONArray jsonArray2 = null;

		try {
			jsonObject = new JSONObject(result);
			// Both arrays are fetched before the loop starts, so a reply lacking either key throws
			// at once and the method returns an empty list.
			jsonArray = jsonObject.getJSONArray("batchs");
			jsonArray2 = jsonObject.getJSONArray("apps");
			// The loop is bounded by the length of "batchs" while "apps" is indexed with the same
			// i: with 3 batches and 2 apps, the third pass throws at apps.getJSONObject(2) and 2
			// results come back; apps past the batch count are never read.
			for (int i = 0; i < jsonArray.length(); i++) {
				appRes = new AppointmentResult();
				app = new Appointment();
				// jsonObjectChidren is reused further down for store and order elements; every
				// appointment field is copied out before that reuse, so the overwrite loses
				// nothing.
				jsonObjectChidren = jsonArray2.getJSONObject(i);
				// getString throws JSONException when a key is absent, so each key read below is
				// required, and one missing key ends the whole parse rather than just this entry.
				app.setId(jsonObjectChidren.getString("id"));
				app.setStoreId(jsonObjectChidren.getString("storeId"));
				app.setStoreName(jsonObjectChidren.getString("storeName"));
				app.setPersonNum(jsonObjectChidren.getString("personNum"));
				app.setAppointtime(jsonObjectChidren.getString("appointtime"));
				app.setMobile(jsonObjectChidren.getString("mobile"));
				app.setMemberId(jsonObjectChidren.getString("memberId"));
				app.setContact(jsonObjectChidren.getString("contact"));
				app.setType(jsonObjectChidren.getString("type"));
				app.setMark(jsonObjectChidren.getString("mark"));
				app.setBpSn(jsonObjectChidren.getString("bpSn"));
				app.setState(jsonObjectChidren.getString("state"));
				app.setArrangeTime(jsonObjectChidren.getString("arrangeTime"));
				app.setStoreReply(jsonObjectChidren.getString("storeReply"));
				appRes.setAppointment(app);

				bPay = new BatchPayment();
				// The batch is taken from the same index as the appointment; the pairing rests on
				// array position alone, not on comparing bpSn values.
				jsonObjectchidren1 = jsonArray.getJSONObject(i);
				bPay.setBpId(jsonObjectchidren1.getString("bpId"));
				bPay.setBpSn(jsonObjectchidren1.getString("bpSn"));
				bPay.setGrOrders(jsonObjectchidren1.getString("grOrders"));
				bPay.setPaymentCode(jsonObjectchidren1.getString("paymentCode"));
				bPay.setPaymentTime(jsonObjectchidren1.getString("paymentTime"));
				bPay.setBpSnType(jsonObjectchidren1.getString("bpSnType"));
				bPay.setState(jsonObjectchidren1.getString("state"));
				bPay.setMemberId(jsonObjectchidren1.getString("memberId"));
				bPay.setMemberName(jsonObjectchidren1.getString("memberName"));
				bPay.setTotalFee(jsonObjectchidren1.getString("totalFee"));
				bPay.setAddrId(jsonObjectchidren1.getString("addrId"));
				bPay.setQid(jsonObjectchidren1.getString("qid"));
				bPay.setPswcoupon(jsonObjectchidren1.getString("pswcoupon"));
				bPay.setStoreId(jsonObjectchidren1.getString("storeId"));
				bPay.setStoreName(jsonObjectchidren1.getString("storeName"));
				bPay.setCommentState(jsonObjectchidren1
						.getString("commentState"));
				bPay.setAddTime(jsonObjectchidren1.getString("addTime"));
				bPay.setRefundTotalFee(jsonObjectchidren1
						.getString("refundTotalFee"));
				bPay.setUseTime(jsonObjectchidren1.getString("useTime"));

				// org.json's get throws for an absent key and never returns null, so "storesmg"
				// must be present; the effective filter is equals(null), which JSONObject.NULL
				// answers true, so an explicit JSON null skips this block and leaves the batch's
				// store unset.
				if (jsonObjectchidren1.get("storesmg") != null
						&& !jsonObjectchidren1.get("storesmg").equals(null)) {
					jsonArray1 = jsonObjectchidren1.getJSONArray("storesmg");
					// One Store is made per batch and every element writes over the same fields,
					// so with two entries in "storesmg" the second one's values are kept; an empty
					// array still attaches a Store with no fields set.
					sto = new Store();
					for (int j = 0; j < jsonArray1.length(); j++) {
						jsonObjectChidren = jsonArray1
								.getJSONObject(j);
						sto.setPic(jsonObjectChidren.getString("pic"));
						sto.setStoreName(jsonObjectChidren
								.getString("storeName"));
						sto.setStoreScore(jsonObjectChidren
								.getString("storeScore"));
						sto.setMobilePhone(jsonObjectChidren
								.getString("mobilePhone"));
						sto.setAddress(jsonObjectChidren.getString("address"));
					}
					bPay.setStoresmg(sto);
				}
				// A fresh list for each batch keeps one batch's orders out of another's.
				// "goodsRealOrder" is read with getJSONArray, so unlike "storesmg" a JSON null or
				// missing value throws instead of being skipped.
				grOrlist = new ArrayList<GoodsRealOrder>();
				jsonArray1 = jsonObjectchidren1.getJSONArray("goodsRealOrder");
				for (int j = 0; j < jsonArray1.length(); j++) {
					jsonObjectChidren = jsonArray1
							.getJSONObject(j);
					grOr = new GoodsRealOrder();
					grOr.setGroId(jsonObjectChidren.getString("groId"));
					grOr.setGroCode(jsonObjectChidren.getString("groCode"));
					grOr.setGrId(jsonObjectChidren.getString("grId"));
					grOr.setOrderType(jsonObjectChidren.getString("orderType"));
					grOr.setGrName(jsonObjectChidren.getString("grName"));
					grOr.setGrAttr(jsonObjectChidren.getString("grAttr"));
					grOr.setStoreId(jsonObjectChidren.getString("storeId"));
					grOr.setStoreName(jsonObjectChidren.getString("storeName"));
					grOr.setBuyerId(jsonObjectChidren.getString("buyerId"));
					grOr.setBuyerName(jsonObjectChidren.getString("buyerName"));
					grOr.setAddTime(jsonObjectChidren.getString("addTime"));
					grOr.setPayTime(jsonObjectChidren.getString("payTime"));
					grOr.setFinishTime(jsonObjectChidren
							.getString("finishTime"));
					grOr.setGrPrice(jsonObjectChidren.getString("grPrice"));
					grOr.setOrderNum(jsonObjectChidren.getString("orderNum"));
					grOr.setShipType(jsonObjectChidren.getString("shipType"));
					grOr.setShipFee(jsonObjectChidren.getString("shipFee"));
					grOr.setTotalPrice(jsonObjectChidren
							.getString("totalPrice"));
					grOr.setCommentState(jsonObjectChidren
							.getString("commentState"));
					grOr.setComment(jsonObjectChidren.getString("comment"));
					grOr.setOrderState(jsonObjectChidren
							.getString("orderState"));
					grOr.setRefundState(jsonObjectChidren
							.getString("refundState"));
					grOr.setRefundAmount(jsonObjectChidren
							.getString("refundAmount"));
					grOr.setPaymentCode(jsonObjectChidren
							.getString("paymentCode"));
					grOr.setClassId(jsonObjectChidren.getString("classId"));
					grOr.setExtractCode(jsonObjectChidren
							.getString("extractCode"));
					grOr.setComplainState(jsonObjectChidren
							.getString("complainState"));
					grOr.setAddrId(jsonObjectChidren.getString("addrId"));
					grOr.setQid(jsonObjectChidren.getString("qid"));
					grOr.setPic(jsonObjectChidren.getString("pic"));

					// 解析里面的 goodsReal
					if (jsonObjectChidren.get("goodsReal") != null
							&& !jsonObjectChidren.get("goodsReal").equals(null)) {
						goodsReal = new GoodsReal();
						// The cast assumes an object; any other non-null value, such as a string,
						// raises ClassCastException, which the JSONException handler below does
						// not catch, so it propagates to the caller.
						JSONObject jsonObjectChid = (JSONObject) jsonObjectChidren
								.get("goodsReal");

						if (jsonObjectChid != null) {
							// grId is the one field of GoodsReal read with getInt, while the rest
							// are kept as strings; a value that cannot be read as a number makes
							// getInt throw JSONException.
							goodsReal.setGrId(jsonObjectChid.getInt("grId"));
							goodsReal.setGrName(jsonObjectChid
									.getString("grName"));
							goodsReal.setStoreId(jsonObjectChid
									.getString("storeId"));
							goodsReal.setStoreName(jsonObjectChid
									.getString("storeName"));
							goodsReal.setGrCode(jsonObjectChid
									.getString("grCode"));
							goodsReal.setGrMarketprice(jsonObjectChid
									.getString("grMarketprice"));
							goodsReal.setGrPrice(jsonObjectChid
									.getString("grPrice"));
							goodsReal.setGrEndtime(jsonObjectChid
									.getString("grEndtime"));
							goodsReal.setGrMainpic(jsonObjectChid
									.getString("grMainpic"));
							goodsReal.setGrNote(jsonObjectChid
									.getString("grNote"));
							goodsReal.setGrIntro(jsonObjectChid
									.getString("grIntro"));
							goodsReal.setGrState(jsonObjectChid
									.getString("grState"));
							goodsReal.setGrVerify(jsonObjectChid
									.getString("grVerify"));
							goodsReal.setGrRecommend(jsonObjectChid
									.getString("grRecommend"));
							goodsReal.setGrClicknum(jsonObjectChid
									.getString("grClicknum"));
							goodsReal.setGrSalenum(jsonObjectChid
									.getString("grSalenum"));
							goodsReal.setGrFavnum(jsonObjectChid
									.getString("grFavnum"));
							goodsReal.setGrNum(jsonObjectChid
									.getString("grNum"));
							goodsReal.setAddTime(jsonObjectChid
									.getString("addTime"));
							goodsReal.setEditTime(jsonObjectChid
									.getString("editTime"));
							goodsReal.setShipType(jsonObjectChid
									.getString("shipType"));
							goodsReal.setShipFee(jsonObjectChid
									.getString("shipFee"));
							goodsReal.setCommentNum(jsonObjectChid
									.getString("commentNum"));
							goodsReal.setGrAttr(jsonObjectChid
									.getString("grAttr"));
							goodsReal.setClassId(jsonObjectChid
									.getString("classId"));
							goodsReal.setCityId(jsonObjectChid
									.getString("cityId"));
							goodsReal.setAreaId(jsonObjectChid
									.getString("areaId"));
							goodsReal.setMallId(jsonObjectChid
									.getString("mallId"));
							goodsReal.setMainRecommend(jsonObjectChid
									.getString("mainRecommend"));
							goodsReal.setMainRecommendTime(jsonObjectChid
									.getString("mainRecommendTime"));
							goodsReal.setGrNoteM(jsonObjectChid
									.getString("grNoteM"));
							goodsReal.setGrIntroM(jsonObjectChid
									.getString("grIntroM"));
							goodsReal.setGoodsType(jsonObjectChid
									.getString("goodsType"));
							goodsReal.setGoodsBigType(jsonObjectChid
									.getString("goodsBigType"));
							goodsReal.setGoodsSmallType(jsonObjectChid
									.getString("goodsSmallType"));
							goodsReal.setLongitude(jsonObjectChid
									.getString("longitude"));
							goodsReal.setLatitude(jsonObjectChid
									.getString("latitude"));
							goodsReal.setStoreBuyFlag(jsonObjectChid
									.getString("storeBuyFlag"));
						}
						// Reached only for a non-null "goodsReal"; otherwise setGoodsReal is not
						// called for this order.
						grOr.setGoodsReal(goodsReal);
					}

					// 解析里面的 pkg
					if (jsonObjectChidren.get("pkg") != null
							&& !jsonObjectChidren.get("pkg").equals(null)) {
						// A new Pkg per order, guarded by the same JSON-null test, so orders
						// without a package never receive one.
						Pkg pkg = new Pkg();
						JSONObject jsonObjectChi = (JSONObject) jsonObjectChidren
								.get("pkg");

						if (jsonObjectChi != null) {
							// packageId, storeId, state and addTime are read as ints and the other
							// package fields as strings; a non-numeric value in any of those four
							// throws JSONException and ends the parse.
							pkg.setPackageId(jsonObjectChi.getInt("packageId"));
							pkg.setPackageName(jsonObjectChi
									.getString("packageName"));
							pkg.setStoreId(jsonObjectChi.getInt("storeId"));
							pkg.setPackageHelp(jsonObjectChi
									.getString("packageHelp"));
							pkg.setState(jsonObjectChi.getInt("state"));
							pkg.setOriginalPrice(jsonObjectChi
									.getString("originalPrice"));
							pkg.setPackagePrice(jsonObjectChi
									.getString("packagePrice"));

							pkg.setPackageIntro(jsonObjectChi
									.getString("packageIntro"));
							pkg.setUseNumPeople(jsonObjectChi
									.getString("useNumPeople"));
							pkg.setAddTime(jsonObjectChi.getInt("addTime"));
							pkg.setPackagePic(jsonObjectChi
									.getString("packagePic"));
							pkg.setPackagePicOr(jsonObjectChi
									.getString("packagePicOr"));

							pkg.setPackageView(jsonObjectChi
									.getString("packageView"));
							pkg.setBuyerNum(jsonObjectChi
									.getString("buyerNum"));
						}
						grOr.setPkg(pkg);
					}
					// The order is appended only once its nested GoodsReal and Pkg, if any, are
					// attached.
					grOrlist.add(grOr);
					// The same list object is handed to the batch on every pass, so it ends up
					// holding all its orders; when "goodsRealOrder" is empty this line never runs
					// and setGoodsRealOrder is not called for the batch.
					bPay.setGoodsRealOrder(grOrlist);
				}
				bpList.add(bPay);
				// The result holds this same BatchPayment instance, which also sits in bpList.
				appRes.setBatchPayment(bPay);
				apprResultList.add(appRes);
			}

		} catch (JSONException e) {
			// Malformed text, a missing key, a wrong type or too few apps all land here; the trace
			// is printed and the results completed before the failing element are kept. Example:
			// with three batches where the second lacks "qid", one result is returned.
			e.printStackTrace();
		}
		// Not null when reached: an unparsable reply yields an empty list, so callers cannot tell
		// a short reply from a failed parse by the list alone.
		return apprResultList;
	}

	// 解析历史订单的支付信息
	public static List<BatchPayment> parseHistoryOrder(String result) {

		// Same batch parsing as the appointment variant but without "apps", so the result count
		// equals the number of batch elements read before any failure.
		BatchPayment bPay = null;
		GoodsRealOrder grOr = null;
		GoodsReal goodsReal = null;
		Store sto = null;
		List<GoodsRealOrder> grOrlist = null;
		// The returned list, filled in the order of "batchs".
		List<BatchPayment> bpList = new ArrayList<BatchPayment>();

		JSONObject jsonObject = null;
		JSONObject jsonObjectChidren = null;
		JSONArray jsonArray = null;
		JSONObject jsonObjectchidren1 = null;
		JSONArray jsonArray1 = null;
		try {
			jsonObject = new JSONObject(result);
			// Only "batchs" is required at the top level here; a reply that also carries "apps" is
			// accepted and that array is ignored.
			jsonArray = jsonObject.getJSONArray("batchs");
			for (int i = 0; i < jsonArray.length(); i++) {
				bPay = new BatchPayment();
				// Every key read on this batch object goes through getString, so each one must be
				// present or the loop stops here with the earlier batches kept.
				jsonObjectchidren1 = jsonArray.getJSONObject(i);
				bPay.setBpId(jsonObjectchidren1.getString("bpId"));
				bPay.setBpSn(jsonObjectchidren1.getString("bpSn"));
				bPay.setGrOrders(jsonObjectchidren1.getString("grOrders"));
				bPay.setPaymentCode(jsonObjectchidren1.getString("paymentCode"));
				bPay.setPaymentTime(jsonObjectchidren1.getString("paymentTime"));
				bPay.setBpSnType(jsonObjectchidren1.getString("bpSnType"));
				bPay.setState(jsonObjectchidren1.getString("state"));
				bPay.setMemberId(jsonObjectchidren1.getString("memberId"));
				bPay.setMemberName(jsonObjectchidren1.getString("memberName"));
				bPay.setTotalFee(jsonObjectchidren1.getString("totalFee"));
				bPay.setAddrId(jsonObjectchidren1.getString("addrId"));
				bPay.setQid(jsonObjectchidren1.getString("qid"));
				bPay.setPswcoupon(jsonObjectchidren1.getString("pswcoupon"));
				bPay.setStoreId(jsonObjectchidren1.getString("storeId"));
				bPay.setStoreName(jsonObjectchidren1.getString("storeName"));
				bPay.setCommentState(jsonObjectchidren1
						.getString("commentState"));
				bPay.setAddTime(jsonObjectchidren1.getString("addTime"));
				bPay.setRefundTotalFee(jsonObjectchidren1
						.getString("refundTotalFee"));
				bPay.setUseTime(jsonObjectchidren1.getString("useTime"));

				// Absent "storesmg" throws; a JSON null value skips the block, leaving the batch's
				// store unset.
				if (jsonObjectchidren1.get("storesmg") != null
						&& !jsonObjectchidren1.get("storesmg").equals(null)) {
					jsonArray1 = jsonObjectchidren1.getJSONArray("storesmg");
					// As in the appointment parser, later "storesmg" elements overwrite earlier
					// ones on this single Store, and an empty array still attaches an empty Store.
					sto = new Store();
					for (int j = 0; j < jsonArray1.length(); j++) {
						jsonObjectChidren = jsonArray1
								.getJSONObject(j);
						sto.setPic(jsonObjectChidren.getString("pic"));
						sto.setStoreName(jsonObjectChidren
								.getString("storeName"));
						sto.setStoreScore(jsonObjectChidren
								.getString("storeScore"));
						sto.setMobilePhone(jsonObjectChidren
								.getString("mobilePhone"));
						sto.setAddress(jsonObjectChidren.getString("address"));
					}
					bPay.setStoresmg(sto);
				}
				grOrlist = new ArrayList<GoodsRealOrder>();
				// Unlike "storesmg", this array is mandatory: a JSON null or missing value throws
				// and ends the parse.
				jsonArray1 = jsonObjectchidren1.getJSONArray("goodsRealOrder");
				for (int j = 0; j < jsonArray1.length(); j++) {
					jsonObjectChidren = jsonArray1
							.getJSONObject(j);
					grOr = new GoodsRealOrder();
					grOr.setGroId(jsonObjectChidren.getString("groId"));
					grOr.setGroCode(jsonObjectChidren.getString("groCode"));
					grOr.setGrId(jsonObjectChidren.getString("grId"));
					grOr.setOrderType(jsonObjectChidren.getString("orderType"));
					grOr.setGrName(jsonObjectChidren.getString("grName"));
					grOr.setGrAttr(jsonObjectChidren.getString("grAttr"));
					grOr.setStoreId(jsonObjectChidren.getString("storeId"));
					grOr.setStoreName(jsonObjectChidren.getString("storeName"));
					grOr.setBuyerId(jsonObjectChidren.getString("buyerId"));
					grOr.setBuyerName(jsonObjectChidren.getString("buyerName"));
					grOr.setAddTime(jsonObjectChidren.getString("addTime"));
					grOr.setPayTime(jsonObjectChidren.getString("payTime"));
					grOr.setFinishTime(jsonObjectChidren
							.getString("finishTime"));
					grOr.setGrPrice(jsonObjectChidren.getString("grPrice"));
					grOr.setOrderNum(jsonObjectChidren.getString("orderNum"));
					grOr.setShipType(jsonObjectChidren.getString("shipType"));
					grOr.setShipFee(jsonObjectChidren.getString("shipFee"));
					grOr.setTotalPrice(jsonObjectChidren
							.getString("totalPrice"));
					grOr.setCommentState(jsonObjectChidren
							.getString("commentState"));
					grOr.setComment(jsonObjectChidren.getString("comment"));
					grOr.setOrderState(jsonObjectChidren
							.getString("orderState"));
					grOr.setRefundState(jsonObjectChidren
							.getString("refundState"));
					grOr.setRefundAmount(jsonObjectChidren
							.getString("refundAmount"));
					grOr.setPaymentCode(jsonObjectChidren
							.getString("paymentCode"));
					grOr.setClassId(jsonObjectChidren.getString("classId"));
					grOr.setExtractCode(jsonObjectChidren
							.getString("extractCode"));
					grOr.setComplainState(jsonObjectChidren
							.getString("complainState"));
					grOr.setAddrId(jsonObjectChidren.getString("addrId"));
					grOr.setQid(jsonObjectChidren.getString("qid"));
					grOr.setPic(jsonObjectChidren.getString("pic"));

					// 解析里面的 goodsReal
					if (jsonObjectChidren.get("goodsReal") != null
							&& !jsonObjectChidren.get("goodsReal").equals(null)) {
						// Created only when "goodsReal" holds a non-null value; orders without it
						// get no GoodsReal.
						goodsReal = new GoodsReal();
						// A non-object value here raises ClassCastException, which escapes the
						// JSONException handler and reaches the caller.
						JSONObject jsonObjectChid = (JSONObject) jsonObjectChidren
								.get("goodsReal");

						if (jsonObjectChid != null) {
							// Read as an int while the other GoodsReal fields are strings; a
							// non-numeric grId throws JSONException.
							goodsReal.setGrId(jsonObjectChid.getInt("grId"));
							goodsReal.setGrName(jsonObjectChid
									.getString("grName"));
							goodsReal.setStoreId(jsonObjectChid
									.getString("storeId"));
							goodsReal.setStoreName(jsonObjectChid
									.getString("storeName"));
							goodsReal.setGrCode(jsonObjectChid
									.getString("grCode"));
							goodsReal.setGrMarketprice(jsonObjectChid
									.getString("grMarketprice"));
							goodsReal.setGrPrice(jsonObjectChid
									.getString("grPrice"));
							goodsReal.setGrEndtime(jsonObjectChid
									.getString("grEndtime"));
							goodsReal.setGrMainpic(jsonObjectChid
									.getString("grMainpic"));
							goodsReal.setGrNote(jsonObjectChid
									.getString("grNote"));
							goodsReal.setGrIntro(jsonObjectChid
									.getString("grIntro"));
							goodsReal.setGrState(jsonObjectChid
									.getString("grState"));
							goodsReal.setGrVerify(jsonObjectChid
									.getString("grVerify"));
							goodsReal.setGrRecommend(jsonObjectChid
									.getString("grRecommend"));
							goodsReal.setGrClicknum(jsonObjectChid
									.getString("grClicknum"));
							goodsReal.setGrSalenum(jsonObjectChid
									.getString("grSalenum"));
							goodsReal.setGrFavnum(jsonObjectChid
									.getString("grFavnum"));
							goodsReal.setGrNum(jsonObjectChid
									.getString("grNum"));
							goodsReal.setAddTime(jsonObjectChid
									.getString("addTime"));
							goodsReal.setEditTime(jsonObjectChid
									.getString("editTime"));
							goodsReal.setShipType(jsonObjectChid
									.getString("shipType"));
							goodsReal.setShipFee(jsonObjectChid
									.getString("shipFee"));
							goodsReal.setCommentNum(jsonObjectChid
									.getString("commentNum"));
							goodsReal.setGrAttr(jsonObjectChid
									.getString("grAttr"));
							goodsReal.setClassId(jsonObjectChid
									.getString("classId"));
							goodsReal.setCityId(jsonObjectChid
									.getString("cityId"));
							goodsReal.setAreaId(jsonObjectChid
									.getString("areaId"));
							goodsReal.setMallId(jsonObjectChid
									.getString("mallId"));
							goodsReal.setMainRecommend(jsonObjectChid
									.getString("mainRecommend"));
							goodsReal.setMainRecommendTime(jsonObjectChid
									.getString("mainRecommendTime"));
							goodsReal.setGrNoteM(jsonObjectChid
									.getString("grNoteM"));
							goodsReal.setGrIntroM(jsonObjectChid
									.getString("grIntroM"));
							goodsReal.setGoodsType(jsonObjectChid
									.getString("goodsType"));
							goodsReal.setGoodsBigType(jsonObjectChid
									.getString("goodsBigType"));
							goodsReal.setGoodsSmallType(jsonObjectChid
									.getString("goodsSmallType"));
							goodsReal.setLongitude(jsonObjectChid
									.getString("longitude"));
							goodsReal.setLatitude(jsonObjectChid
									.getString("latitude"));
							goodsReal.setStoreBuyFlag(jsonObjectChid
									.getString("storeBuyFlag"));
						}
						grOr.setGoodsReal(goodsReal);
					}

					// 解析里面的 pkg
					if (jsonObjectChidren.get("pkg") != null
							&& !jsonObjectChidren.get("pkg").equals(null)) {
						// Same guarded package parsing as above: JSON null skips it, and the four
						// int-typed fields must hold numbers.
						Pkg pkg = new Pkg();
						JSONObject jsonObjectChi = (JSONObject) jsonObjectChidren
								.get("pkg");

						if (jsonObjectChi != null) {
							pkg.setPackageId(jsonObjectChi.getInt("packageId"));
							pkg.setPackageName(jsonObjectChi
									.getString("packageName"));
							pkg.setStoreId(jsonObjectChi.getInt("storeId"));
							pkg.setPackageHelp(jsonObjectChi
									.getString("packageHelp"));
							pkg.setState(jsonObjectChi.getInt("state"));
							pkg.setOriginalPrice(jsonObjectChi
									.getString("originalPrice"));
							pkg.setPackagePrice(jsonObjectChi
									.getString("packagePrice"));

							pkg.setPackageIntro(jsonObjectChi
									.getString("packageIntro"));
							pkg.setUseNumPeople(jsonObjectChi
									.getString("useNumPeople"));
							pkg.setAddTime(jsonObjectChi.getInt("addTime"));
							pkg.setPackagePic(jsonObjectChi
									.getString("packagePic"));
							pkg.setPackagePicOr(jsonObjectChi
									.getString("packagePicOr"));

							pkg.setPackageView(jsonObjectChi
									.getString("packageView"));
							pkg.setBuyerNum(jsonObjectChi
									.getString("buyerNum"));
						}
						grOr.setPkg(pkg);
					}
					// Appended after the nested objects are attached, preserving the array's
					// order.
					grOrlist.add(grOr);
					// Reassigns the same list on each pass; an empty "goodsRealOrder" means
					// setGoodsRealOrder is never called for this batch.
					bPay.setGoodsRealOrder(grOrlist);
				}
				bpList.add(bPay);
			}
		} catch (JSONException e) {
			// Any JSONException stops the loop; batches completed before the failing one stay in
			// bpList.
			e.printStackTrace();
		}
		// Never null when reached; an empty list means either no batches or a failure on the first
		// one.
		return bpList;
	}

}
