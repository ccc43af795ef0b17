/*
 * Hosts three embedded order screens (all, paid, finished) inside one activity and switches
 * between them by swiping a ViewPager or by tapping one of three tab layouts. initView looks up
 * the widgets, then createView starts each page activity through the local activity manager and
 * keeps its decor view in list. An anonymous PagerAdapter serves those views by position. The
 * swipe listener and the BtnOnclick tab handler both call initBtn to grey every tab before
 * coloring the selected tab's text and underline. The back icon finishes the activity, and the
 * search label opens the order search screen.
 */
package com.zendavik.wula.stores.ui.func;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.ui.func.fragment.OrderFragmentPage_1;
import com.zendavik.wula.stores.ui.func.fragment.OrderFragmentPage_2;
import com.zendavik.wula.stores.ui.func.fragment.OrderFragmentPage_3;
import com.zendavik.wula.stores.ui.func.search.OrderManagerSearchActivity;

import java.util.ArrayList;
import java.util.List;

// 该页面分成3个页面
// 1.所有订单
// 2.已支付的
// 3.已完成的
public class FuncOrderManagerFrameActivity extends ActivityGroup  implements OnClickListener{

	private TextView order_sreach;
	private ImageView  validate_order_manager_back;
	private RelativeLayout order_all,order_payed,order_finish;//3个按钮
	private ViewPager order_viewpager;
	private PagerAdapter  pagerAdapter = null;
	/**
	 * Holds the three page views in pager order. The adapter, the swipe listener and the tab
	 * handler all index into it, so its order must match tab positions 0 to 2.
	 */
	private List<View>  list = new ArrayList <View>();
	private  TextView order_all_txt,order_payed_txt,order_finish_txt;
	private View order_all_line,order_payed_line,order_finish_line;
	/**
	 * Decor views of the embedded page activities; each carries an Integer tag equal to its
	 * position in list.
	 */
	private View view1=null,view2=null,view3=null;
	/**
	 * Reused for each search launch; only the last intent built is kept.
	 */
	private  Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		FuncOrderManagerFrameActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_func_order_manager);
		
		initView();
		
	}
	private void initView() {
		order_sreach = (TextView)findViewById(R.id.order_sreach);
		order_sreach.setOnClickListener(this);
		validate_order_manager_back = (ImageView)findViewById(R.id.validate_order_manager_back);
		validate_order_manager_back.setOnClickListener(this);
		order_viewpager = (ViewPager) findViewById(R.id.order_viewpager);
		order_all = (RelativeLayout) findViewById(R.id.order_all);
		order_payed = (RelativeLayout) findViewById(R.id.order_payed);
		order_finish = (RelativeLayout) findViewById(R.id.order_finish);
		order_all_txt = (TextView) findViewById(R.id.order_all_txt);
		order_payed_txt = (TextView) findViewById(R.id.order_payed_txt);
		order_finish_txt = (TextView) findViewById(R.id.order_finish_txt);
		order_all_line = findViewById(R.id.order_all_line);
		order_payed_line = findViewById(R.id.order_payed_line);
		order_finish_line = findViewById(R.id.order_finish_line);
		
		//添加view到list中
		createView();
		//实例化适配器
		pagerAdapter = new PagerAdapter(){

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the list view itself, so an identity comparison is
				// enough.
				return view == object;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Detaches the cached view only. instantiateItem later re-adds the very same
				// instance, so an embedded page keeps its content when the pager drops it off
				// screen.
				container.removeView(list.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = list.get(position);
				container.addView(v);
				return v;
			}
		};
		order_viewpager.setAdapter(pagerAdapter);
		
		//添加onclick事件
		BtnOnclick btnOnclick = new BtnOnclick();
		order_all.setOnClickListener(btnOnclick);
		order_payed.setOnClickListener(btnOnclick);
		order_finish.setOnClickListener(btnOnclick);
		
		//添加页面滑动监听
		order_viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				//初始化
				initBtn();
				
				//再对应的view的tag值进行判断，选择显示哪一个按钮
				int flag = (Integer) list.get(position).getTag();
				if (flag == 0) {
					order_all_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					order_all_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				} else if (flag == 1) {
					order_payed_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					order_payed_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				} else if (flag == 2) {
					order_finish_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					order_finish_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				}
				
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
	}
	private void initBtn() {
		//先初始化 将所有文字颜色设置为未选中色
		//并且将所有的下划线背景色设置白色
		order_all_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		order_payed_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		order_finish_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		order_all_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		order_payed_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		order_finish_line.setBackgroundColor(getResources().getColor(R.color.common_white));
	}
	private void createView() {
	
		// Each page is started under its own id in the local activity manager, which hosts the
		// activity inside this group. That activity's window decor view becomes a pager page.
		view1 =  getLocalActivityManager().startActivity("all", new Intent(this, OrderFragmentPage_1.class)).getDecorView();
		//这里将view进行标记 对应着哪个页面，用来处理按钮高亮显示
		view1.setTag(0);
		list.add(view1);
		
		view2 =  getLocalActivityManager().startActivity("payed", new Intent(this, OrderFragmentPage_2.class)).getDecorView();
		//这里将view进行标记 对应着哪个页面，用来处理按钮高亮显示
		view2.setTag(1);
		list.add(view2);
		
		
		view3 =  getLocalActivityManager().startActivity("finish", new Intent(this, OrderFragmentPage_3.class)).getDecorView();
		//这里将view进行标记 对应着哪个页面，用来处理按钮高亮显示
		view3.setTag(2);
		list.add(view3);
	}
	@Override
	public void onClick(View v) {
	// Handles only the back icon and the search label. The tab layouts use BtnOnclick instead, and
	// any other id does nothing.
	int vId = v.getId();
	switch (vId) {
	case R.id.validate_order_manager_back:
		//销毁当前页面
		finish();
		break;
	case R.id.order_sreach:
		//跳转搜索界面
		intent = new Intent(getApplicationContext(), OrderManagerSearchActivity.class);
		startActivity(intent);
		break;
	}
	}
	
	/**
	 * Moves the pager to the tapped tab's position and highlights that tab directly. When the page
	 * actually changes, onPageSelected repeats the same reset and highlight. When the tapped tab
	 * is already current, the pager reports no selection, so these explicit calls are what set the
	 * colors.
	 */
	private class BtnOnclick implements OnClickListener{

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.order_all:
				order_viewpager.setCurrentItem(0);
				initBtn();
				order_all_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				order_all_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
			case R.id.order_payed:
				order_viewpager.setCurrentItem(1);
				initBtn();
				order_payed_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				order_payed_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
			case R.id.order_finish:
				order_viewpager.setCurrentItem(2);
				initBtn();
				order_finish_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				order_finish_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
			}	
		}
	}
	
	
	
	
}
