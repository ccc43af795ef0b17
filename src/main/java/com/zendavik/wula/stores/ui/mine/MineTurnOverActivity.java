/*
 * Shows the current store's turnover records in a list, with their sum above it. onCreate builds
 * the views and then posts the store id to the turnover report endpoint. When the response
 * arrives, each record's actual price is rounded to two decimals and added into the shared
 * totalPrice string through addPrice. The finished total is then shown with the currency symbol,
 * and the records go to a TurnOverAdapter. The back button closes the screen.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.adapter.TurnOverAdapter;
import com.zendavik.wula.stores.model.TurnOver;
import com.zendavik.wula.stores.service.ParseStoreCenterMsg;
import com.zendavik.wula.stores.task.AppContext;

import java.math.BigDecimal;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MineTurnOverActivity extends Activity implements OnClickListener {

	private ImageView turn_over_back;
	private TextView turn_over_total;
	private ListView turn_over_listview;
	private TurnOverAdapter turnOverAdapter;
	private AppContext appContext;
	/**
	 * Running sum kept as a decimal string so addPrice can parse it back into a BigDecimal; it
	 * starts at "0.0" and is only ever added to.
	 */
	private String totalPrice = "0.0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_turnover);
		appContext = (AppContext)getApplicationContext();
		initView();
		initData();
	}

	private void initView() {
		turn_over_back = (ImageView)findViewById(R.id.turn_over_back);
		turn_over_back.setOnClickListener(this);
		
		turn_over_total = (TextView)findViewById(R.id.turn_over_total);
		turn_over_listview = (ListView)findViewById(R.id.turn_over_listview);
	}

	private void initData() {
		String url = "http://www.store-api.example:10086/o2oapi//report/queryturnoverlist";
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Needs AppContext to already hold a store result with a store id, or this line throws
		// before any request is made.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		fh.post(url, params, new AjaxCallBack<Object>() {
			// Failure only calls the superclass, so the total label and the list stay as they
			// were.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				List<TurnOver> turnOvers = ParseStoreCenterMsg.parseTurnOverList(t.toString());
				for(int i=0; i<turnOvers.size(); i++){
					// Rounds each price half-up to two places before summing, e.g. 3.456 becomes
					// 3.46 and 3.454 becomes 3.45.
					double total = Double.valueOf(turnOvers.get(i).getTurnOverActualPrice());
					double price = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					addPrice(String.valueOf(price));
				}
				// Runs only after every record has been added, e.g. prices 10.5 and 3.456 show the
				// symbol followed by 13.96.
				turn_over_total.setText(getResources().getString(R.string.money_symbols)+totalPrice);
				turnOverAdapter = new TurnOverAdapter(getApplicationContext(),turnOvers,R.layout.activity_mine_turn_over_item);
				turn_over_listview.setAdapter(turnOverAdapter);
				turnOverAdapter.notifyDataSetChanged();
			}
		});
	}

	//计算合计金额
	public Double addPrice(String price) {
		// Adds in BigDecimal so the addition itself avoids binary error, then stores the sum back
		// through double; e.g. "10.5" plus "3.46" leaves totalPrice "13.96". The returned value is
		// ignored by the caller here.
		BigDecimal bigDecimal = new BigDecimal(totalPrice);
		BigDecimal bigDecimal2 = new BigDecimal(price);
		BigDecimal finalResult = bigDecimal.add(bigDecimal2);
		totalPrice = String.valueOf(finalResult.doubleValue());
		return finalResult.doubleValue();
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so every other id falls to
		// default.
		switch (v.getId()) {
		case R.id.turn_over_back:
			finish();
			break;
		default:
			break;
		}
	}

}
