/*
 * Shows four evaluation lists as swipeable pages below a row of tabs. Each page is a child
 * activity started through the group's local activity manager, and its window decor view is kept
 * in list with an Integer tag equal to its index. An anonymous PagerAdapter hands those views to
 * the ViewPager. Tab taps (BtnOnClick) and swipes (the page-change listener) both call initBtn to
 * reset every tab, then color the tab for the current page. The back image finishes the activity.
 */
package com.zendavik.wula.stores.ui.func;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.ui.func.fragment.EvaluteFragmentPage_1;
import com.zendavik.wula.stores.ui.func.fragment.EvaluteFragmentPage_2;
import com.zendavik.wula.stores.ui.func.fragment.EvaluteFragmentPage_3;
import com.zendavik.wula.stores.ui.func.fragment.EvaluteFragmentPage_4;

import java.util.ArrayList;
import java.util.List;

/**评价管理
 */
public class FuncEvaluteManagerFrameActivity extends ActivityGroup implements android.view.View.OnClickListener {
	private ImageView evalute_back;
	private ViewPager evalute_viewpager;
	private RelativeLayout evalute_all,evalute_good,evalute_middle,evalute_bad;
	private TextView evalute_all_txt,evalute_good_txt,evalute_middle_txt,evalute_bad_txt;
	private View evalute_all_line,evalute_good_line,evalute_middle_line,evalute_bad_line;
	private PagerAdapter pagerAdapter=null;//设置适配器
	/**
	 * Holds the page views in display order; the adapter, the page listener and the tab handler
	 * all index into it, so each view's tag must equal its position here.
	 */
	private List<View> list=new ArrayList<View>();//存储页面
	private View view1,view2,view3,view4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android refuses window features requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题 
		this.setContentView(R.layout.activity_func_evalute_manager);
		initView();
	}
	private void initView() {
		evalute_back = (ImageView) findViewById(R.id.evalute_back);
		evalute_back.setOnClickListener(this);
		evalute_viewpager = (ViewPager) findViewById(R.id.evalute_viewpager);
		evalute_all = (RelativeLayout) findViewById(R.id.evalute_all);
		evalute_good = (RelativeLayout) findViewById(R.id.evalute_good);
		evalute_middle = (RelativeLayout) findViewById(R.id.evalute_middle);
		evalute_bad = (RelativeLayout) findViewById(R.id.evalute_bad);
		evalute_all_txt = (TextView) findViewById(R.id.evalute_all_txt);
		evalute_good_txt = (TextView) findViewById(R.id.evalute_good_txt);
		evalute_middle_txt = (TextView) findViewById(R.id.evalute_middle_txt);
		evalute_bad_txt = (TextView) findViewById(R.id.evalute_bad_txt);
		evalute_all_line = findViewById(R.id.evalute_all_line);
		evalute_good_line = findViewById(R.id.evalute_good_line);
		evalute_middle_line = findViewById(R.id.evalute_middle_line);
		evalute_bad_line = findViewById(R.id.evalute_bad_line);
		
		//加载各个页面
		initCreateView();
		
		// The pages are created before the adapter is built and attached, because setAdapter asks
		// for getCount and instantiates pages straight away.
		pagerAdapter=new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// A plain identity check is enough because instantiateItem returns the page view
				// itself as the key object.
				return view == object;
			}
			
			@Override
			public int getCount() {

				return list.size();
			}
			
			 
			
			/**向容器中移除一个pager
			 * @param container ViewPager本身
			 * @param position	位置
			 * @param object	将要移除的对象
			 */
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Only detaches the view from the pager; the view stays in list, so the same
				// instance with its state is added back when the page returns.
				container.removeView(list.get(position));

			}
			
			/**向容器中添加一个pager
			 * @param container ViewPager本身
			 * @param position	位置
			 * @return	Object
			 */
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v=list.get(position);
				// Views are reused rather than inflated again, so each page keeps whatever its
				// child activity last drew.
				container.addView(v);
				
				return v;
			}
		};
		evalute_viewpager.setAdapter(pagerAdapter);
		
		//点击按钮，进行页面的切换
		BtnOnClick btnOnClick=new BtnOnClick();
		evalute_all.setOnClickListener(btnOnClick);
		evalute_good.setOnClickListener(btnOnClick);
		evalute_middle.setOnClickListener(btnOnClick);
		evalute_bad.setOnClickListener(btnOnClick);
		
		
		// Handles swipes, so the highlighted tab follows the page even when no tab was tapped.
		evalute_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			

			//获取当前页面的flag值
			@Override
			public void onPageSelected(int position) {
			
				View view =list.get(position);
				// Reads the Integer tag set in initCreateView; a page view without a tag would
				// fail here on unboxing. For example, swiping to position 2 reads tag 2 and lights
				// the middle tab.
				int flag=(Integer)view.getTag();
				   // Resetting all four tabs first leaves exactly one tab colored after the branch
				   // below.
				   initBtn();
				if(flag==0){
					evalute_all_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					evalute_all_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				}else if(flag==1){
					evalute_good_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					evalute_good_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				}else if(flag==2){
					evalute_middle_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					evalute_middle_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
					
				}else if(flag==3){
					evalute_bad_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					evalute_bad_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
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
	 /**初始化底部Btn的颜色
	 *  
	 */
	 private void initBtn(){
		 // Text and underline of every tab get the same unselected color, the counterpart of
		 // foot_linght used for the active tab.
		 evalute_all_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		 evalute_all_line.setBackgroundColor(getResources().getColor(R.color.foot_unlingth));
		 
		 evalute_middle_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		 evalute_middle_line.setBackgroundColor(getResources().getColor(R.color.foot_unlingth));
		 
		 evalute_good_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		 evalute_good_line.setBackgroundColor(getResources().getColor(R.color.foot_unlingth));
		 
		 evalute_bad_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		 evalute_bad_line.setBackgroundColor(getResources().getColor(R.color.foot_unlingth));
		 
		
	 }
	 /**初始化
	 *  
	 */
	 private void initCreateView(){
		 	// 第一次加载
			view1 =this.getLocalActivityManager().startActivity(
							"all",
							new Intent(this, EvaluteFragmentPage_1.class))
							.getDecorView();
			// Tag 0 matches list index 0 and the all tab; the string passed to startActivity is
			// the id of this child inside the local activity manager.
			view1.setTag(0);
			list.add(view1);
			
			// 第2次加载
			view2 =this.getLocalActivityManager().startActivity(
							"goodevalute",
							new Intent(this, EvaluteFragmentPage_2.class))
							.getDecorView();
			view2.setTag(1);
			list.add(view2);

			// 第3次加载
			view3 =
					this.getLocalActivityManager().startActivity(
							"middleevalute",
							new Intent(this, EvaluteFragmentPage_3.class))
							.getDecorView();
			view3.setTag(2);
			list.add(view3);
			
			// 第4次加载
			view4 = this.getLocalActivityManager().startActivity(
							"badevalute",
							new Intent(this, EvaluteFragmentPage_4.class))
							.getDecorView();
			view4.setTag(3);
			// The order of the list.add calls fixes the page order 0 to 3 that BtnOnClick and
			// onPageSelected rely on.
			list.add(view4);
			
	
	 }

	@Override
	public void onClick(View v) {
		// Only the back image is routed here; the four tabs use BtnOnClick instead.
		int vId = v.getId();// 获取组件ID
		switch (vId) {
		case R.id.evalute_back:// 返回
			FuncEvaluteManagerFrameActivity.this.finish();
			break;
		default:
			break;
		}
		
	}
	/*
	 *底部按钮的监听事件
	 */
	private class BtnOnClick implements android.view.View.OnClickListener {
		/**
		 * Maps each tab to its page index, 0 all, 1 good, 2 middle, 3 bad, and colors the tab
		 * directly instead of relying only on onPageSelected, using the same reset-then-highlight
		 * order so one tab stays lit.
		 */
		public void onClick(View v) {
			int vId = v.getId();// 获取布局id
			switch (vId) {
			case R.id.evalute_all:
				evalute_viewpager.setCurrentItem(0);
				initBtn();
				evalute_all_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				evalute_all_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
				
			case R.id.evalute_good:
				evalute_viewpager.setCurrentItem(1);
				initBtn();
				evalute_good_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				evalute_good_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
				
			case R.id.evalute_middle:
				evalute_viewpager.setCurrentItem(2);
				initBtn();
				evalute_middle_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				evalute_middle_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
				
			case R.id.evalute_bad:
				evalute_viewpager.setCurrentItem(3);
				initBtn();
				evalute_bad_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				evalute_bad_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
			default:
				break;
				
			}
		}
	}

}
