/*
 * Hosts three child activities on one screen. createView starts each one through the
 * LocalActivityManager and uses its decor view as a ViewPager page, and a bottom bar of three
 * buttons mirrors the current page. Swiping fires onPageSelected and tapping a button calls
 * setCurrentItem. Both paths grey every button with initBottomBtn and then highlight the one whose
 * index matches the page.
 */
package com.zendavik.wula.stores.ui;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavik.wula.stores.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶级框架类，负责底部导航按钮的切换
 * 
 * @category frame
 * 
 */
@SuppressLint("NewApi")
public class FrameActivity extends ActivityGroup {

	private ViewPager framepagerview;
	private LinearLayout main_validate_btn;
	private LinearLayout main_function_btn;
	private LinearLayout main_mine_btn;
	private ImageView main_validate_btn_img;
	private ImageView main_function_btn_img;
	private ImageView main_mine_btn_img;
	private TextView main_validate_btn_text;
	private TextView main_function_btn_text;
	private TextView main_mine_btn_text;
	/**
	 * Pages in ViewPager order; index 0, 1 and 2 match the tag set on each view and the bottom
	 * button that page lights.
	 */
	private List<View> list = new ArrayList<View>();
	private View view1 = null;
	private View view2 = null;
	private View view3 = null;
	private PagerAdapter pagerAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frame);
		// Must follow setContentView, because initView looks up views in the inflated layout.
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		framepagerview = (ViewPager) findViewById(R.id.framepagerview);
		main_validate_btn = (LinearLayout) findViewById(R.id.main_validate_btn);
		main_function_btn = (LinearLayout) findViewById(R.id.main_function_btn);
		main_mine_btn = (LinearLayout) findViewById(R.id.main_mine_btn);

		main_validate_btn_img = (ImageView) findViewById(R.id.main_validate_btn_img);
		main_function_btn_img = (ImageView) findViewById(R.id.main_function_btn_img);
		main_mine_btn_img = (ImageView) findViewById(R.id.main_mine_btn_img);

		main_validate_btn_text = (TextView) findViewById(R.id.main_validate_btn_text);
		main_function_btn_text = (TextView) findViewById(R.id.main_function_btn_text);
		main_mine_btn_text = (TextView) findViewById(R.id.main_mine_btn_text);

		// Runs before the adapter is set, so list already holds all three pages when the ViewPager
		// first calls getCount.
		createView();// 创建
		// 创建一个自定义的PagerAdapter
		pagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough here.
				return view == object;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Only detaches the view; it stays in list and its child activity keeps running,
				// so a later instantiateItem re-adds the same view. Removing it here matters,
				// because adding a view that still has a parent throws.
				container.removeView(list.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = list.get(position);
				container.addView(v);
				return v;
			}
		};

		framepagerview.setAdapter(pagerAdapter);// 设置适配器，把创建的View加入到ViewPager中
		BtnOnclick touchlistener = new BtnOnclick();// 设置工具栏中三个按钮的监听
		main_validate_btn.setOnClickListener(touchlistener);
		main_function_btn.setOnClickListener(touchlistener);
		main_mine_btn.setOnClickListener(touchlistener);

		framepagerview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				initBottomBtn();
				// Tags were set as ints in createView and come back as boxed Integers; a tag
				// outside 0 to 2 leaves every button grey.
				int flag = (Integer) list.get(position).getTag();
				if (flag == 0) {
					main_validate_btn_img
							.setImageResource(R.drawable.main_vali_img_y);
					main_validate_btn_text.setTextColor(getResources()
							.getColor(R.color.foot_linght));
				} else if (flag == 1) {
					main_function_btn_img
							.setImageResource(R.drawable.main_function_img_y);
					main_function_btn_text.setTextColor(getResources()
							.getColor(R.color.foot_linght));
				} else if (flag == 2) {
					main_mine_btn_img
							.setImageResource(R.drawable.main_mine_img_y);
					main_mine_btn_text.setTextColor(getResources().getColor(
							R.color.foot_linght));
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

	/**
	 * 初始化工具栏中 的按钮设为灰色
	 */
	private void initBottomBtn() {
		// Called before each highlight so only one button is lit: moving from page 0 to page 2
		// greys the validate button here, then the caller lights the mine button.
		main_validate_btn_img.setImageResource(R.drawable.main_vali_img_n);
		main_function_btn_img.setImageResource(R.drawable.main_function_img_n);
		main_mine_btn_img.setImageResource(R.drawable.main_mine_img_n);

		main_validate_btn_text
				.setTextColor(getResources().getColor(R.color.foot_unlingth));
		main_function_btn_text.setTextColor(getResources().getColor(
				R.color.foot_unlingth));
		main_mine_btn_text
				.setTextColor(getResources().getColor(R.color.foot_unlingth));
	}

	/**
	 * ViewPager切换的三个页面通过此方法加载
	 * 
	 */
	private void createView() {
		// startActivity creates and starts the child now, so all three children run onCreate as
		// soon as this frame is built, not when their page is first shown. The string is the id
		// the manager keys each child by.
		view1 = getLocalActivityManager()
				.startActivity("validate",
						new Intent(this, ValidateActivity.class))
				.getDecorView();
		// The tag equals this view's position in list; onPageSelected reads it to pick the button.
		view1.setTag(0);
		list.add(view1);

		view2 = getLocalActivityManager().startActivity("func",
				new Intent(this, FunctionActivity.class)).getDecorView();
		view2.setTag(1);
		list.add(view2);

		view3 = getLocalActivityManager().startActivity("mine",
				new Intent(this, MineActivity.class)).getDecorView();
		view3.setTag(2);
		list.add(view3);
	}

	/**
	 * One instance is shared by all three bottom buttons and dispatches on the clicked view's id.
	 */
	private class BtnOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int btnId = v.getId();
			switch (btnId) {
			case R.id.main_validate_btn:// 验证模块
				// setCurrentItem fires onPageSelected only when the page actually changes, and
				// that already highlights. The explicit reset and highlight below also cover
				// tapping the button of the page already shown.
				framepagerview.setCurrentItem(0);
				initBottomBtn();
				main_validate_btn_img
						.setImageResource(R.drawable.main_vali_img_y);
				main_validate_btn_text.setTextColor(getResources().getColor(
						R.color.foot_linght));
				break;
			case R.id.main_function_btn:// 功能模块
				framepagerview.setCurrentItem(1);
				initBottomBtn();
				main_function_btn_img
						.setImageResource(R.drawable.main_function_img_y);
				main_function_btn_text.setTextColor(getResources().getColor(
						R.color.foot_linght));
				break;
			case R.id.main_mine_btn:// 我的模块
				framepagerview.setCurrentItem(2);
				initBottomBtn();
				main_mine_btn_img.setImageResource(R.drawable.main_mine_img_y);
				main_mine_btn_text.setTextColor(getResources().getColor(
						R.color.foot_linght));
				break;
			}

		}

	}

}
