/*
 * Shows one paid order passed in the launch Intent as a list of BatchPayment, of which only the
 * first element is displayed. onCreate reads the extras, binds the views, then fills the header
 * fields and one inflated row per goods order. Each row is labelled from its goods item or,
 * failing that, its package. Only the back button gets a click listener here.
 */
package com.zendavik.wula.stores.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.utils.DateUtils;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.util.List;

/**
 * 
 *@description 订单详情
 */
public class OrderDetailMsg extends Activity implements View.OnClickListener{
	
	private ImageView order_detail_msg_print,order_detail_back;
	
	private TextView detail_order_code,order_price,member_name,order_buy_time,order_total_price;
	
	private LinearLayout  order_detail_linearlayout;
	
	private TextView list_subtotal;
	
	private TextView list_num;
	
	private TextView list_store_name;
	
	private View dynamic_order_detail_linearlayout;
	
	private Intent intent;
	
	private Bundle bundle;
	
	private String pswcoupon;
	
	/**
	 * Set only when the "batchPayments" extra is present; otherwise it stays null.
	 */
	private List<BatchPayment> batchPayments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_order_detail_msg);
		initInent();
		initViews();
		initData();
	}

	/**
	 *@description 初始化页面元素
	 */
	private void initViews()
	{
		//打印
		order_detail_msg_print=(ImageView) findViewById(R.id.order_detail_msg_print);
		
		//返回
		order_detail_back=(ImageView) findViewById(R.id.order_detail_back);
		order_detail_back.setOnClickListener(this);
		
		//订单信息详情
		order_price=(TextView) findViewById(R.id.order_price);
		member_name=(TextView) findViewById(R.id.member_name);
		detail_order_code=(TextView) findViewById(R.id.detail_order_code);
		order_buy_time=(TextView) findViewById(R.id.order_buy_time);
		order_total_price=(TextView) findViewById(R.id.order_total_price);
		
		//动态加载订单信息
		order_detail_linearlayout = (LinearLayout) findViewById(R.id.order_detail_linearlayout);
	}
	
	/**
	 *@description 初始化页面启动信息
	 */
	private void initInent()
	{
		intent=this.getIntent();
		bundle=intent.getExtras();
		if(JudgeUtil.isNoEmpty(bundle))
		{
			if(JudgeUtil.isNoEmpty(bundle.get("pswcoupon")))
			{
				// Read with bundle.get and cast, so the extra must be a String.
				pswcoupon=(String) bundle.get("pswcoupon");
			}
			// This extra is read through the Intent, though it sits in the same extras bundle as
			// pswcoupon.
			if(JudgeUtil.isNoEmpty(intent.getSerializableExtra("batchPayments")))
			{
				batchPayments=(List<BatchPayment>) intent.getSerializableExtra("batchPayments");
			}
		}
	}
	
	/**
	 *@description 点击事件
	 */
	@Override
	public void onClick(View v) {
		int vId=v.getId();
		switch(vId)
		{
			case R.id.order_detail_back:
				finish();
				break;
		}
	}
	
	/**
	 *@description 初始化页面数据
	 */
	private void initData()
	{
		// All header values come from element 0; any further payments in the list are not shown.
		if(JudgeUtil.isNoEmpty(batchPayments))
		{
			// 价格
			order_price.setText(this.getResources().getString(R.string.money_symbols)+batchPayments.get(0).getTotalFee());
			
			//会员
			member_name.setText(batchPayments.get(0).getMemberName());
			
			//订单号
			detail_order_code.setText(batchPayments.get(0).getBpSn());
			
			//订单时间
			order_buy_time.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(batchPayments.get(0).getPaymentTime())));
			
			//订单总价
			order_total_price.setText(this.getResources().getString(R.string.common_all_account)+this.getResources().getString(R.string.money_symbols)+batchPayments.get(0).getTotalFee());
			
			//订单详情
			if(batchPayments.get(0).getGoodsRealOrder()!=null)
			{
				for (int i = 0; i < batchPayments.get(0).getGoodsRealOrder().size(); i++) {
				 
					dynamic_order_detail_linearlayout = View
							.inflate(this.getApplicationContext(),
									R.layout.order_msg_listview, null);
					order_detail_linearlayout.addView(dynamic_order_detail_linearlayout);

					//订单价格
					list_subtotal = (TextView) dynamic_order_detail_linearlayout
							.findViewById(R.id.list_subtotal);
					
					//订单数量
					list_num = (TextView) dynamic_order_detail_linearlayout
							.findViewById(R.id.list_num);
					// The count is set before the type check, so a row with neither goods nor
					// package still shows its count, while its name and subtotal keep the layout
					// defaults.
					list_num.setText(batchPayments.get(0).getGoodsRealOrder().get(i).getOrderNum());
					
					//商品或服务名称
					list_store_name = (TextView) dynamic_order_detail_linearlayout.findViewById(R.id.list_store_name);
					
					//判断是否包含商品或是套餐
					if(JudgeUtil.isNoEmpty(batchPayments.get(0).getGoodsRealOrder().get(i).getGoodsReal()))
					{
						list_store_name.setText(batchPayments.get(0).getGoodsRealOrder().get(i).getGoodsReal().getGrName());
						//订单数量
						list_num.setText(batchPayments.get(0).getGoodsRealOrder().get(i).getOrderNum().toString());
						//订单价格
						list_subtotal.setText(this.getResources().getString(R.string.money_symbols)+batchPayments.get(0).getGoodsRealOrder().get(i).getTotalPrice());
					}else if(JudgeUtil.isNoEmpty(batchPayments.get(0).getGoodsRealOrder().get(i).getPkg()))
					{
						list_store_name.setText(batchPayments.get(0).getGoodsRealOrder().get(i).getPkg().getPackageName());					
						//套餐数量
						list_num.setText(batchPayments.get(0).getGoodsRealOrder().get(i).getOrderNum());
						//套餐总金额
						list_subtotal.setText(this.getResources().getString(R.string.money_symbols)+batchPayments.get(0).getGoodsRealOrder().get(i).getTotalPrice());
					}					 					
				  }
				
				}else{
					// Shown when the goods order list is null, after the header fields have
					// already been filled.
					Toast.makeText(this.getApplicationContext(), "数据出错,后台正常处理!", Toast.LENGTH_SHORT).show();
				}	
		}
	}
}
