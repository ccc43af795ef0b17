/*
 * Shows appointment lists on three tabs: all, done and undone. As an ActivityGroup, it starts
 * three child activities through its local activity manager and uses their decor views as
 * ViewPager pages. createView tags each page with its index (0, 1, 2) and puts them in a list; the
 * pager adapter reads that list. Tapping a tab header sets the pager's page, and swiping reads the
 * page tag; both paths reset all tabs with initBtn and then highlight one. A separate click
 * handler opens the search screen or closes this activity.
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
import com.zendavik.wula.stores.ui.func.fragment.ApointmentFragmentPage_1;
import com.zendavik.wula.stores.ui.func.fragment.ApointmentFragmentPage_2;
import com.zendavik.wula.stores.ui.func.fragment.ApointmentFragmentPage_3;
import com.zendavik.wula.stores.ui.func.search.ApointmentManagerSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class FuncApointmentManagerFrameActivity extends ActivityGroup implements OnClickListener{
	private TextView appointment_sreach_btn;
	private ImageView appointment_back;
	// 顶部导航
	private RelativeLayout appointment_all;
	private RelativeLayout appointment_done;
	private RelativeLayout appointment_undone;
	private TextView appointment_all_txt;
	private TextView appointment_done_txt;
	private TextView appointment_undone_txt;
	private View appointment_all_line;
	private View appointment_done_line;
	private View appointment_undone_line;
	private ViewPager appointment_viewpager;
	/**
	 * Built in initView after createView has filled the list, so getCount is already 3 when the
	 * adapter is attached.
	 */
	private PagerAdapter pagerAdapter = null;
	/**
	 * Pages in pager order; the index of each view equals its tag.
	 */
	private List<View> list = new ArrayList<View>();
	private View view1 = null;
	private View view2 = null;
	private View view3 = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_func_appointment_manager);
		initView();
	}
	/**
	 * Order matters here: createView must fill the list before the adapter is set, and the tab
	 * views must be found before any listener can call initBtn.
	 */
	private void initView(){
		appointment_sreach_btn=(TextView)findViewById(R.id.appointment_sreach_btn);
		appointment_sreach_btn.setOnClickListener(this);
		appointment_back=(ImageView)findViewById(R.id.appointment_back);
		appointment_back.setOnClickListener(this);
		
		appointment_viewpager = (ViewPager) findViewById(R.id.appointment_viewpager);
		appointment_all = (RelativeLayout) findViewById(R.id.appointment_all);
		appointment_done = (RelativeLayout) findViewById(R.id.appointment_done);
		appointment_undone = (RelativeLayout) findViewById(R.id.appointment_undone);
		appointment_all_txt = (TextView) findViewById(R.id.appointment_all_txt);
		appointment_done_txt = (TextView) findViewById(R.id.appointment_done_txt);
		appointment_undone_txt = (TextView) findViewById(R.id.appointment_undone_txt);
		appointment_all_line = findViewById(R.id.appointment_all_line);
		appointment_done_line = findViewById(R.id.appointment_done_line);
		appointment_undone_line = findViewById(R.id.appointment_undone_line);

		createView();
		pagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the view itself, because instantiateItem returns the list
				// entry.
				return view == object;
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// The view is only detached from the pager; it stays in the list and is added
				// again when the pager asks for the page.
				container.removeView(list.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = list.get(position);
				container.addView(v);
				return v;
			}
		};
		appointment_viewpager.setAdapter(pagerAdapter);
		BtnOnClick btnOnClick = new BtnOnClick();
		appointment_all.setOnClickListener(btnOnClick);
		appointment_done.setOnClickListener(btnOnClick);
		appointment_undone.setOnClickListener(btnOnClick);

		appointment_viewpager
				.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// The tag is the Integer set in createView, so swiping to page 2 reads
						// flag 2 and lights the undone tab.
						int flag = (Integer) list.get(position).getTag();

						initBtn();
						if (flag == 0) {
							appointment_all_line
									.setBackgroundColor(getResources().getColor(
											R.color.foot_linght));
							appointment_all_txt.setTextColor(getResources()
									.getColor(R.color.foot_linght));
						} else if (flag == 1) {
							appointment_done_line.setBackgroundColor(getResources()
									.getColor(R.color.foot_linght));
							appointment_done_txt.setTextColor(getResources()
									.getColor(R.color.foot_linght));
						} else if (flag == 2) {
							appointment_undone_line
									.setBackgroundColor(getResources().getColor(
											R.color.foot_linght));
							appointment_undone_txt.setTextColor(getResources()
									.getColor(R.color.foot_linght));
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
	 * Resets all three tabs to a white underline and the unlit text color. Callers then light one
	 * tab, so exactly one stays highlighted.
	 */
	private void initBtn() {
		appointment_all_line.setBackgroundColor(getResources().getColor(
				R.color.common_white));
		appointment_done_line.setBackgroundColor(getResources().getColor(
				R.color.common_white));
		appointment_undone_line.setBackgroundColor(getResources().getColor(
				R.color.common_white));

		appointment_all_txt.setTextColor(getResources().getColor(
				R.color.foot_unlingth));
		appointment_done_txt.setTextColor(getResources().getColor(
				R.color.foot_unlingth));
		appointment_undone_txt.setTextColor(getResources().getColor(
				R.color.foot_unlingth));
	}

	/**
	 * Each startActivity call creates or resumes a child activity under a unique id ("all",
	 * "done", "undone"). getDecorView gives the root view embedded as a page. The tags match the
	 * list order used by onPageSelected.
	 */
	private void createView() {
		view1 = getLocalActivityManager()
				.startActivity("all",
						new Intent(this, ApointmentFragmentPage_1.class))
				.getDecorView();
		view1.setTag(0);
		list.add(view1);
		view2 = getLocalActivityManager()
				.startActivity("done",
						new Intent(this, ApointmentFragmentPage_2.class))
				.getDecorView();
		view2.setTag(1);
		list.add(view2);
		view3 = getLocalActivityManager()
				.startActivity("undone",
						new Intent(this, ApointmentFragmentPage_3.class))
				.getDecorView();
		view3.setTag(2);
		list.add(view3);
	}
	/**
	 * Handles the three tab headers. Each case moves the pager to the matching index and
	 * highlights that tab directly.
	 */
	private class BtnOnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.appointment_all:
				// When the page really changes, setCurrentItem also fires onPageSelected, which
				// applies the same highlight.
				appointment_viewpager.setCurrentItem(0);
				initBtn();
				appointment_all_line.setBackgroundColor(getResources().getColor(
						R.color.foot_linght));
				appointment_all_txt.setTextColor(getResources().getColor(
						R.color.foot_linght));
				break;
			// 点击完成预约
			case R.id.appointment_done:
				appointment_viewpager.setCurrentItem(1);
				initBtn();
				appointment_done_line.setBackgroundColor(getResources().getColor(
						R.color.foot_linght));
				appointment_done_txt.setTextColor(getResources().getColor(
						R.color.foot_linght));
				break;
			// 点击未完成预约
			case R.id.appointment_undone:
				appointment_viewpager.setCurrentItem(2);
				initBtn();
				appointment_undone_line.setBackgroundColor(getResources()
						.getColor(R.color.foot_linght));
				appointment_undone_txt.setTextColor(getResources().getColor(
						R.color.foot_linght));
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.appointment_sreach_btn://搜索按钮
			intent=new Intent(getApplicationContext(),ApointmentManagerSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.appointment_back://返回
			FuncApointmentManagerFrameActivity.this.finish();
			break;
		default:
			break;
		}
	}

}
