/*
 * Opens a paged viewer over a list of photo file names read from the launching intent, loading
 * each page's image over HTTP from the connected device and labelling the current page as
 * "n/total". onCreate fills the list, checks the start index, then builds the pager; the adapter
 * and the label both read the same photos list, so it is set before either is used.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.image;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualatra.ora.R;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.serve.recorder.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through dash-cam photos loaded straight from the device. "dataBean" carries the photo
 * file names, "currentPosition" the one to open first.
 */
public class PhotoViewActivity extends BaseActivity {
    /**
     * Starts empty so a missing extra gives zero pages instead of a null list.
     */
    private List<String> photos = new ArrayList<>();
    private TextView indexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeQuestionListModel dataBean = (HomeQuestionListModel) getIntent().getSerializableExtra("dataBean");
        if (dataBean != null && dataBean.getData() != null) {
            photos = dataBean.getData();
        }
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // An index outside the list falls back to the first photo; with 3 photos a start of 5
        // becomes 0.
        if (currentPosition < 0 || currentPosition >= photos.size()) {
            currentPosition = 0;
        }

        findViewById(R.id.iv_photo_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        indexTv = findViewById(R.id.tv_photo_view_index);
        ViewPager viewPager = findViewById(R.id.vp_photo_view);
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(currentPosition);
        // Called directly because setCurrentItem(0) on a fresh pager is no change and fires no
        // onPageSelected.
        showIndex(currentPosition);
    }

    private void showIndex(int position) {
        // Zero-based position to one-based label: position 2 of 5 shows "3/5"; an empty list shows
        // nothing.
        indexTv.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_view;
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The file name follows the device IP with nothing between them, so each entry
            // supplies its own leading path.
            Glide.with(PhotoViewActivity.this).load("http://" + GlobalInfo.sDeviceIp + photos.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
