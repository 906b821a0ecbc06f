/*
 * Shows a swipeable series of remote-control tip images with a row of page dots below. The
 * constructor flags decide which optional pages join the four fixed lock, unlock, airon and
 * lighting pages. onCreate builds the page list, creates one dot per page, jumps to the page given
 * to setStartPage, and keeps the dots in step with swipes. A close area dismisses the dialog.
 * setStartPage only takes effect before the first show(), because onCreate reads it once.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class ControlReminderDialog extends Dialog {

    private Context mContext;
    /**
     * The page views in display order. The adapter and the dot code both index into it, so
     * positions in viewList and mDots match.
     */
    private ArrayList<View> viewList;
    private WrapContentHeightViewPager mPager;
    /**
     * Read once in onCreate. It defaults to 0, the first page.
     */
    private int mStartPage;
    private LinearLayout mLinearLayout;
    /**
     * One dot per page at the same index as viewList. It stays null when there is at most one
     * page.
     */
    private List<ImageView> mDots;
    /**
     * When set, adds the blutooth and backdoor pages ahead of the fixed four.
     */
    boolean isShowBlutooth;
    /**
     * When set, adds the engine-off and engine-on pages after the fixed four.
     */
    boolean isShowEngine;

    public ControlReminderDialog(Context context, int theme,boolean isShowBlutooth,boolean isShowEngine){
        super(context, theme);
        mContext = context;
        this.isShowBlutooth = isShowBlutooth;
        this.isShowEngine = isShowEngine;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_reminder_dialog);
        initView();
        initDots();
        // A start page that is too large is ignored, and the pager stays on page 0. For example,
        // with both flags off there are 4 pages, so setStartPage(5) is ignored while
        // setStartPage(3) opens the lighting page.
        if (mStartPage < viewList.size()) {
            mPager.setCurrentItem(mStartPage);
            setDotsToPosition(mStartPage);
        }
        // Only page selection matters here, so it moves the highlighted dot. The scroll callbacks
        // are left empty.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setDotsToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setDotsToPosition(int position){
        // With one page no dots were created, so returning here keeps the null mDots from being
        // touched.
        if(viewList.size()<=1){
            return;
        }
        // Resets every dot to the normal image, then highlights the one at position.
        for(int i=0;i<viewList.size();i++){
            mDots.get(i).setImageResource(R.drawable.offline_page_v1_normal);
        }
        mDots.get(position).setImageResource(R.drawable.offline_page_v1_focus);
    }

    private void initDots(){
        // A single page gets no indicator row at all.
        if(viewList.size()<=1){
            return;
        }
        mDots = new ArrayList<ImageView>();
        for(int i=0; i<viewList.size(); i++){
            ImageView img = new ImageView(mContext);
            // The 35 by 35 size and the padding are raw pixels, not scaled by density.
            img.setLayoutParams(new ViewGroup.LayoutParams(35,35));
            img.setPadding(8,5,8,5);
            img.setImageResource(R.drawable.offline_page_v1_normal);
            mDots.add(img);
            mLinearLayout.addView(img);
        }
        // The first dot starts highlighted to match the pager's initial page 0. onCreate moves it
        // if a start page is set.
        mDots.get(0).setImageResource(R.drawable.offline_page_v1_focus);

    }

    private void initView() {
        mLinearLayout = findViewById(R.id.viewpager_linerlayout);
        RelativeLayout rllClose = findViewById(R.id.rll_reminder_close);
        viewList = new ArrayList<View>();
        mPager = findViewById(R.id.reminder_viewpager);

        // Order matters: optional blutooth and backdoor pages, then the fixed four, then the
        // engine pages. With both flags on there are 8 pages and the lock page sits at index 2
        // instead of 0, which shifts what a given start page shows.
        if (isShowBlutooth){
            // Each page is inflated separately with no parent, since one view can sit in only one
            // container. The cast needs the layout's root to be an ImageView.
            ImageView blutoothView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.reminder_page_vlayout,null);
            blutoothView.setImageResource(R.drawable.remote_control_blutooth);
            ImageView backinView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.reminder_page_vlayout,null);
            backinView.setImageResource(R.drawable.remote_control_open_backdoor);
            viewList.add(blutoothView);
            viewList.add(backinView);
        }
        ImageView lockView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.reminder_page_vlayout,null);
        lockView.setImageResource(R.drawable.remote_control_lock);
        ImageView unlockView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.reminder_page_vlayout,null);
        unlockView.setImageResource(R.drawable.remote_control_unlock);
        ImageView aironView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.reminder_page_vlayout,null);
        aironView.setImageResource(R.drawable.remote_control_airon);
        ImageView lightingView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.reminder_page_vlayout,null);
        lightingView.setImageResource(R.drawable.remote_control_lighting);

        viewList.add(lockView);
        viewList.add(unlockView);
        viewList.add(aironView);
        viewList.add(lightingView);

        if (isShowEngine){
            ImageView engineoffView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.reminder_page_vlayout,null);
            engineoffView.setImageResource(R.drawable.remote_control_engineoff);
            ImageView engineonView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.reminder_page_vlayout,null);
            engineonView.setImageResource(R.drawable.remote_control_engineon);
            viewList.add(engineoffView);
            viewList.add(engineonView);
        }

        ReminderPageAdapter mPagerAdapter = new ReminderPageAdapter();
        mPager.setAdapter(mPagerAdapter);
        rllClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Serves the prebuilt views directly. instantiateItem adds the view at the position to the
     * container and returns that same view as the page key, so isViewFromObject can compare by
     * identity.
     */
    private class ReminderPageAdapter extends PagerAdapter {

        public ReminderPageAdapter(){

        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached. It stays in viewList and is added again when the page
            // comes back into range.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // The default answer keeps every page where it is, so viewList has to stay the same
            // after setAdapter.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Has effect only before the first show(), since onCreate reads mStartPage once.
     */
    public void setStartPage(int page) {
        mStartPage = page;
    }
}
