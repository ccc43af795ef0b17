/*
 * Hosts three embedded package screens (all, listed, unlisted) inside one activity and switches
 * between them by swiping a ViewPager or by tapping one of three tab layouts. initView resolves
 * the widgets, and createView starts each page activity through the local activity manager and
 * stores its decor view in list. An anonymous PagerAdapter then serves those views by position.
 * The swipe listener and the BtnOnclick tab handler both call initBottomBtn to reset every tab
 * before coloring the chosen one, so the highlight follows the visible page. The back icon
 * finishes the activity.
 */
package com.zendavik.wula.stores.ui.func;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.ui.func.fragment.PackageFragmentPage_1;
import com.zendavik.wula.stores.ui.func.fragment.PackageFragmentPage_2;
import com.zendavik.wula.stores.ui.func.fragment.PackageFragmentPage_3;

import java.util.ArrayList;
import java.util.List;

// 该页面分成3个页面
// 1.全部
// 2.上架的
// 3.下架的
public class FuncPackagesManagerFrameActivity extends ActivityGroup  implements OnClickListener{

	
	private ImageView  packages_back;
	private RelativeLayout package_all,package_up,package_down;//3个按钮
	private  TextView package_all_txt,package_up_txt,package_down_txt;
	private View package_all_line,package_up_line,package_down_line;
	private ViewPager package_viewpager;
	private PagerAdapter  pagerAdapter = null;
	/**
	 * Page views in pager order. Positions 0 to 2 must line up with the tab handler's
	 * setCurrentItem values and with the tags read in onPageSelected.
	 */
	private List<View>  list = new ArrayList <View>();
	
	/**
	 * Decor views of the embedded page activities, each tagged with its own position in list.
	 */
	private View view1=null,view2=null,view3=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		FuncPackagesManagerFrameActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_func_packages_manager);
		
		initView();
		
		
	}
	private void initView() {
		packages_back = (ImageView)findViewById(R.id.packages_back);
		packages_back.setOnClickListener(this);
		package_viewpager = (ViewPager) findViewById(R.id.package_viewpager);
		package_all = (RelativeLayout) findViewById(R.id.package_all);
		package_up = (RelativeLayout) findViewById(R.id.package_up);
		package_down = (RelativeLayout) findViewById(R.id.package_down);
		
		
		package_all_txt = (TextView) findViewById(R.id.package_all_txt);
		package_up_txt = (TextView) findViewById(R.id.package_up_txt);
		package_down_txt = (TextView) findViewById(R.id.package_down_txt);
		package_all_line = findViewById(R.id.package_all_line);
		package_up_line = findViewById(R.id.package_up_line);
		package_down_line = findViewById(R.id.package_down_line);
		
		//添加view到list中
		createView();
		//实例化适配器
		pagerAdapter = new PagerAdapter(){

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are keyed by the views themselves, so reference equality matches a view to
				// its key.
				return view == object;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Detaches the cached view by position without discarding it. instantiateItem
				// re-adds the same instance, so an embedded screen keeps its state when paged out
				// and back.
				container.removeView(list.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = list.get(position);
				container.addView(v);
				return v;
			}
		};
		package_viewpager.setAdapter(pagerAdapter);
		
		//添加onclick事件
		BtnOnclick btnOnclick = new BtnOnclick();
		package_all.setOnClickListener(btnOnclick);
		package_up.setOnClickListener(btnOnclick);
		package_down.setOnClickListener(btnOnclick);
		
		//添加页面滑动监听
		package_viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				initBottomBtn();
				//再对应的view的tag值进行判断，选择显示哪一个按钮
				int flag = (Integer) list.get(position).getTag();
				if (flag == 0) {
					package_all_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					package_all_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				} else if (flag == 1) {
					package_up_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					package_up_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				} else if (flag == 2) {
					package_down_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					package_down_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		});
	}
	
	private void initBottomBtn() {
		// Underlines go white and texts take the unselected color. Callers then recolor only the
		// chosen tab, so exactly one tab ends up highlighted.
		package_all_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		package_up_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		package_down_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		
		
		package_all_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		package_up_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		package_down_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
	}
	private void createView() {
	
		// The id strings key the embedded activities inside the local activity manager. Each
		// activity's window decor view is what the pager displays.
		view1 =  getLocalActivityManager().startActivity("all", new Intent(this, PackageFragmentPage_1.class)).getDecorView();
		//这里将view进行标记 对应着哪个页面，用来处理按钮高亮显示
		view1.setTag(0);
		list.add(view1);
		
		view2 =  getLocalActivityManager().startActivity("up", new Intent(this, PackageFragmentPage_2.class)).getDecorView();
		// Tags mirror list positions. A tag outside 0 to 2 would leave every tab grey after a
		// swipe to that page.
		view2.setTag(1);
		list.add(view2);
		view3 =  getLocalActivityManager().startActivity("down", new Intent(this, PackageFragmentPage_3.class)).getDecorView();
		view3.setTag(2);
		list.add(view3);
	}
	@Override
	public void onClick(View v) {
	// Only the back icon is routed here; the tab layouts use BtnOnclick, and any other id is
	// ignored.
	int vId = v.getId();
	switch (vId) {
	case R.id.packages_back:
		//销毁当前页面
		finish();
		break;
	}
	}
	
	
	/**
	 * Only delegates to the superclass; nothing is done to the embedded pages here.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Key handling is left entirely to the inherited default.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Jumps the pager to the tapped tab's index, then resets and highlights that tab itself. This
	 * covers tapping the tab already shown, where the pager raises no page selection. A real page
	 * change also triggers onPageSelected, which applies the same colors again.
	 */
	private class BtnOnclick implements OnClickListener{

		@Override
		public void onClick(View v) {
			int btnId = v.getId();
			switch (btnId) {
			case R.id.package_all:
				package_viewpager.setCurrentItem(0);
				initBottomBtn();
				package_all_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				package_all_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				
				break;
			case R.id.package_up:
				package_viewpager.setCurrentItem(1);
				initBottomBtn();
				package_up_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				package_up_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
			case R.id.package_down:
				package_viewpager.setCurrentItem(2);
				initBottomBtn();
				package_down_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				package_down_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
			}	
		}
	}
	
}
