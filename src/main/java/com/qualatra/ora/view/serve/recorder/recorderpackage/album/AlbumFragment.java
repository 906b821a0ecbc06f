/*
 * Hosts three child list fragments (urgent, loop and image) in a ViewPager with a sliding tab
 * strip, and drives an edit mode shared by all three from one header text button. onCreateView
 * binds the views through the generated binding and then initView builds the pager. The select
 * flag and the header label change together: a header tap toggles both, and a page change puts the
 * label back and takes every child out of edit mode. A child is switched only when its own
 * have-data flag is set. A tap on the back image opens a confirm dialog whose confirm button
 * finishes the host activity.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.serve.recorder.RecorderDialogBuilder;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.Loop.LoopFragment;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.Urgent.UrgentFragment;
import com.qualatra.ora.view.serve.recorder.recorderpackage.album.image.ImageFragment;

import java.util.ArrayList;

public class AlbumFragment extends BaseFragment {

    ImageButton idAlbumBackImage;
    SlidingTabLayout idAlbumSlidinglayout;
    TextView idAlbumQuxiaoText;
    ViewPager idAlbumViewpager;
    private MyPagerAdapter mAdapter;
    /**
     * initView appends the three children in the order urgent, loop, image. The adapter reads this
     * list and mTitles by the same position, so index i here must match title i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "事件录像", "循环录像", "图片列表"};
    /**
     * The children are created along with this fragment. setChildrenEditMode reads their have-data
     * fields directly.
     */
    UrgentFragment urgentFragment = new UrgentFragment();
    LoopFragment loopFragment = new LoopFragment();
    ImageFragment imageFragment = new ImageFragment();
    /**
     * Set true only after the view is inflated and bound. lazyLoad returns early until then, and
     * also while the fragment is not visible.
     */
    private boolean isPrepared;
    RelativeLayout customTitleRecoderhome;
    /**
     * True when the children are not in edit mode. A header tap enters edit mode only while this
     * is true, and leaves it otherwise.
     */
    public boolean select = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recoderalbum, null);
        // Binding must come before initView, because initView uses the pager and tab views that
        // are filled in here.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        initView();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // After this guard there is no work left to do.
        if (!isPrepared || !isVisible) {
            return;
        }

    }


    private void initView() {
        mFragments.add(urgentFragment);
        mFragments.add(loopFragment);
        mFragments.add(imageFragment);
        // The adapter is backed by mFragments, so the list must be filled before setAdapter asks
        // for the count.
        mAdapter = new MyPagerAdapter(getFragmentManager());
        idAlbumViewpager.setAdapter(mAdapter);
        // The tab strip is attached after the adapter is set, so it can take its tabs from the
        // adapter's page titles.
        idAlbumSlidinglayout.setViewPager(idAlbumViewpager);
        // Opens on index 1, the second tab, which is the loop list.
        idAlbumSlidinglayout.setCurrentTab(1);
        idAlbumViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label is reset and every child with data leaves edit mode on a page change;
                // the select flag is reset separately in onPageScrollStateChanged.
                setChildrenEditMode(false);
                setSelect();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A released swipe passes through SETTLING, so a page reached that way also resets
                // select to true, matching the label that setSelect restores.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    select = true;
                }
            }
        });
    }

    /** Switches each child that reports data into or out of edit mode. */
    private void setChildrenEditMode(boolean edit) {
        // Children without data are skipped, so their edit state stays as it was.
        if (loopFragment.loopHaveData) {
            loopFragment.LoopUpdataEditMode(edit);
        }
        if (imageFragment.imageHaveData) {
            imageFragment.imageUpdataEditMode(edit);
        }
        if (urgentFragment.urgentHaveData) {
            urgentFragment.urgentUpdataEditMode(edit);
        }
    }

    /**
     * Receives taps routed by the binding. The back image case has no action here; for that view
     * the binding then calls onViewClicked() to open the exit dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_album_back_image:

                break;
            case R.id.id_album_quxiao_text:
                // Example: the first tap, with select true, sets it false, puts the children with
                // data into edit mode and swaps the label; the second tap reverses all three.
                if (select) {
                    select = false;
                    setChildrenEditMode(true);
                    setNoSelect();
                } else {
                    select = true;
                    setChildrenEditMode(false);

                    setSelect();
                }
                break;
        }
    }


    /**
     * getCount comes from mFragments while titles come from the fixed three-entry array, so the
     * two must stay the same length or getPageTitle goes out of bounds.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }


    /**
     * The binding calls this after onViewClicked(View), and only for the back image.
     */
    public void onViewClicked() {
        GoFinish();
    }

    public void setSelect() {
        idAlbumQuxiaoText.setText("选择");
    }

    public void setNoSelect() {
        idAlbumQuxiaoText.setText("取消");
    }

    /**
     * The confirm listener finishes the host activity. The cancel listeners have no action.
     */
    private void GoFinish() {
        new RecorderDialogBuilder(getActivity())
                .title("提示")
                .message("您确定要退出吗")
                .cancelText("取消")
                .sureText("确定")
                .setCancelable(false)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                })
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build()
                .show();

    }
}
