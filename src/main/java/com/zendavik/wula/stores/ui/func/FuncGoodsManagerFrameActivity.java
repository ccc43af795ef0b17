/*
 * Shows three goods lists, examed, examing and exame_fail, as swipeable pages under a row of tabs.
 * Each page is the decor view of a child activity started through the local activity manager,
 * stored in list with an Integer tag equal to its index. A PagerAdapter serves those stored views
 * to the ViewPager. Tab taps and swipes both call initBtn to reset the tabs and then highlight the
 * one for the current page. The back image finishes the activity.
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
import com.zendavik.wula.stores.ui.func.fragment.GoodsFragmentPage_1;
import com.zendavik.wula.stores.ui.func.fragment.GoodsFragmentPage_2;
import com.zendavik.wula.stores.ui.func.fragment.GoodsFragmentPage_3;

import java.util.ArrayList;
import java.util.List;

/**商品管理
 */
public class FuncGoodsManagerFrameActivity extends ActivityGroup implements android.view.View.OnClickListener {
	private ImageView goods_back;
	private ViewPager goods_viewpager;
	private RelativeLayout goods_examed,goods_examing,goods_exame_fail;
	private TextView goods_examed_txt,goods_examing_txt,goods_exame_fail_txt;
	private View goods_examed_line,goods_examing_line,goods_exame_fail_line;
	private PagerAdapter pagerAdapter;//设置适配器
	/**
	 * Page views in display order; position in this list, the view tag and the tab index must
	 * agree for the listeners to highlight the right tab.
	 */
	private List<View> list=new ArrayList<View>();//存储页面
	private View view1,view2,view3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题 
		this.setContentView(R.layout.activity_func_goods_manager);
		initView();
		
	}
	private void initView() {
		goods_back = (ImageView) findViewById(R.id.goods_back);
		goods_back.setOnClickListener(this);
		goods_viewpager = (ViewPager) findViewById(R.id.goods_viewpager);
		goods_examed = (RelativeLayout) findViewById(R.id.goods_examed);
		goods_examing = (RelativeLayout) findViewById(R.id.goods_examing);
		goods_exame_fail = (RelativeLayout) findViewById(R.id.goods_exame_fail);
		goods_examed_txt = (TextView) findViewById(R.id.goods_examed_txt);
		goods_examing_txt = (TextView) findViewById(R.id.goods_examing_txt);
		goods_exame_fail_txt = (TextView) findViewById(R.id.goods_exame_fail_txt);
		goods_examed_line = findViewById(R.id.goods_examed_line);
		goods_examing_line = findViewById(R.id.goods_examing_line);
		goods_exame_fail_line = findViewById(R.id.goods_exame_fail_line);
		
		//加载各个页面
		createView();
		
		// createView has already filled list, which matters because setAdapter immediately asks
		// for the count and the first pages.
		pagerAdapter=new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Identity comparison works because instantiateItem returns the page view itself
				// as its key.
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
				// Detaches the stored view only; it remains in list and is re-added later rather
				// than rebuilt.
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
				// Adds the same view instance each time, so a page keeps its content between
				// visits.
				container.addView(v);
				
				return v;
			}
		};
		goods_viewpager.setAdapter(pagerAdapter);
		
		//点击按钮，进行页面的切换
		BtnOnClick btnOnClick=new BtnOnClick();
		goods_examed.setOnClickListener(btnOnClick);
		goods_examing.setOnClickListener(btnOnClick);
		goods_exame_fail.setOnClickListener(btnOnClick);
		
		
		// Keeps the tab highlight in step with swipes as well as taps.
		goods_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			

			//获取当前页面的flag值
			@Override
			public void onPageSelected(int position) {
			
				View view =list.get(position);
				// Unboxes the tag set in createView; for example, position 1 gives tag 1 and
				// lights the examing tab.
				int flag=(Integer)view.getTag();
				   // All three tabs are reset first so only the tab chosen below stays
				   // highlighted.
				   initBtn();
				if(flag==0){
					goods_examed_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					goods_examed_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				}else if(flag==1){
					goods_examing_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					goods_examing_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				}else if(flag==2){
					goods_exame_fail_txt.setTextColor(getResources().getColor(R.color.foot_linght));
					goods_exame_fail_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
					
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
		 goods_examed_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		 goods_examing_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		 goods_exame_fail_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
		 
		 // Unselected underlines are set to common_white, not to the unselected text color, so
		 // inactive tabs show no colored underline.
		 goods_examed_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		 goods_examing_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		 goods_exame_fail_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		 
		 
		
	 }
	 /**初始化
	 *  
	 */
	 private void createView(){
		 	// 第一次加载
			view1 =this.getLocalActivityManager().startActivity(
							"examed",
							new Intent(this, GoodsFragmentPage_1.class))
							.getDecorView();
			// Tag 0 matches list index 0 and the examed tab; the string is the child id in the
			// local activity manager.
			view1.setTag(0);
			list.add(view1);
			
			// 第2次加载
			view2 =this.getLocalActivityManager().startActivity(
							"examing",
							new Intent(this, GoodsFragmentPage_2.class))
							.getDecorView();
			view2.setTag(1);
			list.add(view2);

			// 第3次加载
			view3 =
					this.getLocalActivityManager().startActivity(
							"exame_fail",
							new Intent(this, GoodsFragmentPage_3.class))
							.getDecorView();
			// Third and last page; getCount therefore returns 3 and positions run from 0 to 2.
			view3.setTag(2);
			list.add(view3);
			
	 }

	@Override
	public void onClick(View v) {
		// Only the back image is handled here; the tab layouts are wired to BtnOnClick.
		int vId = v.getId();// 获取组件ID
		switch (vId) {
		case R.id.goods_back:// 返回
			FuncGoodsManagerFrameActivity.this.finish();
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
		 * Maps each tab to page 0, 1 or 2 and colors that tab itself, following the same
		 * reset-then-highlight order as onPageSelected.
		 */
		public void onClick(View v) {
			int vId = v.getId();// 获取布局id
			switch (vId) {
			case R.id.goods_examed:
				goods_viewpager.setCurrentItem(0);
				initBtn();
				goods_examed_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				goods_examed_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
				
			case R.id.goods_examing:
				goods_viewpager.setCurrentItem(1);
				initBtn();
				goods_examing_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				goods_examing_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
				
			case R.id.goods_exame_fail:
				goods_viewpager.setCurrentItem(2);
				initBtn();
				goods_exame_fail_txt.setTextColor(getResources().getColor(R.color.foot_linght));
				goods_exame_fail_line.setBackgroundColor(getResources().getColor(R.color.foot_linght));
				break;
			default:
				break;
				
			}
		}
	}

}
