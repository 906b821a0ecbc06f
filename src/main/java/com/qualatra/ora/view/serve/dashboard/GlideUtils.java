package com.qualatra.ora.view.serve.dashboard;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualatra.ora.view.widget.CircleImageView;

/**
 * Image loading through Glide for the car-care and sharing lists.
 */
public class GlideUtils {

    public static void LoadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * A round avatar. Glide's cross-fade would draw over the circle clip, so it is turned off.
     */
    public static void LoadRoundImage(Context context, String url, CircleImageView imageView) {
        Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
