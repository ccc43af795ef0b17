/*
 * Shows three refund list screens as pages of a swipeable pager, with a three-tab header above it.
 * createView launches each child activity through the group's local activity manager and keeps the
 * decor view of its window in list, tagged 0, 1 and 2 in page order. The inline PagerAdapter just
 * attaches and detaches those same views. Any page change, whether from a swipe or a tab click,
 * calls initBtn to grey out every tab and then lights the one whose tag matches. The back icon
 * closes the screen and the search button opens the refund search screen.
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
import com.zendavik.wula.stores.ui.func.fragment.RefundFragmentPage_1;
import com.zendavik.wula.stores.ui.func.fragment.RefundFragmentPage_2;
import com.zendavik.wula.stores.ui.func.fragment.RefundFragmentPage_3;
import com.zendavik.wula.stores.ui.func.search.RefundManagerSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class FuncRefundManagerFrameActivity extends ActivityGroup implements View.OnClickListener {
    private ImageView                 refund_back;
    private TextView                  refund_sreach_btn;

    private RelativeLayout            refund_all, refund_examed, refund_no_exame;
    private TextView                  refund_all_txt, refund_examed_txt, refund_no_exame_txt;
    private View                      refund_all_line, refund_examed_line, refund_no_exame_line;
    private ViewPager                 refund_pagerview;
    private PagerAdapter              pagerAdapter;
    /**
     * Pager pages in display order; a view's index here equals its tag and the index each tab
     * passes to setCurrentItem.
     */
    private List<View>                list = new ArrayList<View>();

    private View                      view1;
    private View                      view2;
    private View                      view3;

    /**
     * 管理退款业务
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform refuses window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);                                       // 除去标题
        setContentView(R.layout.activity_func_refund_manager);                          // 引入管理退款

        // initView also attaches the page listener, so no tab is recoloured during creation; the
        // starting highlight comes from the layout itself.
        initView();

    }

    /**
     * 初始化布局
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        refund_sreach_btn = (TextView) findViewById(R.id.refund_sreach_btn);
        refund_sreach_btn.setOnClickListener(this);
        refund_back = (ImageView) findViewById(R.id.refund_back);
        refund_back.setOnClickListener(this);
        refund_pagerview = (ViewPager) findViewById(R.id.refund_pagerview);
        refund_all = (RelativeLayout) findViewById(R.id.refund_all);
        refund_examed = (RelativeLayout) findViewById(R.id.refund_examed);
        refund_no_exame = (RelativeLayout) findViewById(R.id.refund_no_exame);
        refund_all_txt = (TextView) findViewById(R.id.refund_all_txt);
        refund_examed_txt = (TextView) findViewById(R.id.refund_examed_txt);
        refund_no_exame_txt = (TextView) findViewById(R.id.refund_no_exame_txt);
        refund_all_line = findViewById(R.id.refund_all_line);
        refund_examed_line = findViewById(R.id.refund_examed_line);
        refund_no_exame_line = findViewById(R.id.refund_no_exame_line);

        // Has to fill list before the adapter is attached, since getCount reads list.size() and
        // would report zero pages otherwise.
        createView();

        pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is enough to match a
                // page to its key.
                return view == object;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view leaves the container but stays in list, so the same instance and its
                // child activity's state come back when the page is shown again.
                container.removeView(list.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = list.get(position);
                container.addView(v);
                return v;
            }
        };

        refund_pagerview.setAdapter(pagerAdapter);

        // One listener instance serves all three tabs and tells them apart by view id.
        BtnOnClick btnOnClick = new BtnOnClick();
        refund_all.setOnClickListener(btnOnClick);
        refund_examed.setOnClickListener(btnOnClick);
        refund_no_exame.setOnClickListener(btnOnClick);

        refund_pagerview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The tag was boxed as an Integer in createView, so this cast and unboxing hold; a
                // page without a tag would fail here.
                int flag = (Integer) list.get(position).getTag();
                // Clears all three tabs first, so exactly one tab stays lit after each selection.
                initBtn();
                if (flag == 0) {
                    refund_all_line.setBackgroundColor(getResources().getColor(
                        R.color.foot_linght));
                    refund_all_txt.setTextColor(getResources().getColor(R.color.foot_linght));
                } else if (flag == 1) {
                    refund_examed_line.setBackgroundColor(getResources().getColor(
                        R.color.foot_linght));
                    refund_examed_txt.setTextColor(getResources().getColor(R.color.foot_linght));
                } else if (flag == 2) {
                    refund_no_exame_line.setBackgroundColor(getResources().getColor(
                        R.color.foot_linght));
                    refund_no_exame_txt.setTextColor(getResources().getColor(R.color.foot_linght));
                }
            }

        });

    }

    /**
     * 初始化按钮
     */
    private void initBtn() {
        // Resets every tab to the unselected look (white underline, dim text); callers then light
        // the chosen tab.
        refund_all_line.setBackgroundColor(getResources().getColor(R.color.common_white));
        refund_examed_line.setBackgroundColor(getResources().getColor(R.color.common_white));
        refund_no_exame_line.setBackgroundColor(getResources().getColor(R.color.common_white));

        refund_all_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
        refund_examed_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));
        refund_no_exame_txt.setTextColor(getResources().getColor(R.color.foot_unlingth));

    }

    /**
     * 创建view并将view加入list
     */
    private void createView() {

        // Each child needs a distinct id ("all", "examed", "no_exame"), because the manager treats
        // a repeated id as the same activity.
        view1 = getLocalActivityManager().startActivity("all",
            new Intent(FuncRefundManagerFrameActivity.this, RefundFragmentPage_1.class))
                .getDecorView();
        // The tag records the tab index that onPageSelected later reads back to decide which
        // header tab to light.
        view1.setTag(0);
        list.add(view1);

        view2 = getLocalActivityManager().startActivity("examed",
            new Intent(FuncRefundManagerFrameActivity.this, RefundFragmentPage_2.class))
                .getDecorView();
        view2.setTag(1);
        list.add(view2);

        view3 = getLocalActivityManager().startActivity("no_exame",
            new Intent(FuncRefundManagerFrameActivity.this, RefundFragmentPage_3.class))
                .getDecorView();
        view3.setTag(2);
        list.add(view3);

    }

    /**
     * 顶部按钮的单击事件监听
     */
    @Override
    public void onClick(View v) {
        // Only the back icon and the search button are registered with this listener; any other id
        // falls through and nothing happens.
        int vId = v.getId();
        switch (vId) {
        case R.id.refund_back:
            // Closes the group, and with it the three child activities it hosts.
            finish();
            break;
        case R.id.refund_sreach_btn:
            // Opens the refund search screen on top, so returning from it leaves this screen and
            // its selected page in place.
            Intent intent = new Intent(getApplicationContext(),
                RefundManagerSearchActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    // ViewPager内部按钮的单击事件监听
    private class BtnOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            switch (vId) {
            case R.id.refund_all:
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // lights the same tab; the explicit recolour below still matters when the tab
                // tapped is the page already shown.
                refund_pagerview.setCurrentItem(0);
                initBtn();
                refund_all_line.setBackgroundColor(getResources()
                    .getColor(R.color.foot_linght));
                refund_all_txt.setTextColor(getResources().getColor(R.color.foot_linght));
                break;
            case R.id.refund_examed:
                // Index 1 is view2, the page created from RefundFragmentPage_2 and tagged 1.
                refund_pagerview.setCurrentItem(1);
                initBtn();
                refund_examed_line.setBackgroundColor(getResources().getColor(
                    R.color.foot_linght));
                refund_examed_txt.setTextColor(getResources().getColor(R.color.foot_linght));
                break;
            case R.id.refund_no_exame:
                // Index 2 is view3, the last entry in list.
                refund_pagerview.setCurrentItem(2);
                initBtn();
                refund_no_exame_line.setBackgroundColor(getResources().getColor(
                    R.color.foot_linght));
                refund_no_exame_txt.setTextColor(getResources().getColor(R.color.foot_linght));
                break;

            default:
                break;
            }
        }
    }
};
