/*
 * Builds a title bar by inflating custom_title_vlayout into this RelativeLayout, binding its child
 * views through ButterKnife, and then setting text, icons and visibility from CustomTitle XML
 * attributes. After construction, the setters let a screen change the title, the right text and
 * the settings button and attach click handlers. They use the bound views directly.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;

public class CustomTitleView extends RelativeLayout {
    /**
     * These fields are filled in by CustomTitleView_ViewBinding when ButterKnife.bind runs, which
     * is why they are not private.
     */
    ImageButton ibLeft;

    ImageButton ibRight;

    ImageButton ibSetting;

    TextView tvTitle;

    TextView tvRight;

    RelativeLayout rllBg;

    private Context mContext;

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.custom_title_vlayout, this,
                true);
        // Must come after inflation, since binding looks up the child ids inside this view, and
        // before any field below is used.
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomTitle);
        // Attributes are read by index in the CustomTitle styleable. 8 is the title, 7 the right
        // text, 1 and 2 the left and right icons, 3, 4 and 5 the left, right and settings button
        // visibility, and 0 a transparent background.
        String titleText = typedArray.getString(8);
        if (StringUtils.isEmpty(titleText)) {
            tvTitle.setText(getResources().getString(R.string.app_name));
        } else {
            tvTitle.setText(titleText);
        }
        String rightText = typedArray.getString(7);
        // With no right text the text view is hidden, though it still holds the OK string.
        if (StringUtils.isEmpty(rightText)) {
            tvRight.setText(getResources().getString(R.string.common_dialog_ok_string));
            tvRight.setVisibility(GONE);
        } else {
            tvRight.setText(rightText);
            tvRight.setTextSize(14);
        }
        Drawable leftIcon = typedArray.getDrawable(1);
        if (leftIcon != null) {
            ibLeft.setImageDrawable(leftIcon);
        }
        Drawable rightIcon = typedArray.getDrawable(2);
        if (rightIcon != null) {
            ibRight.setImageDrawable(rightIcon);
        }
        // Each button stays hidden unless its attribute is set to true.
        boolean isRightVisiable = typedArray.getBoolean(4, false);
        if (isRightVisiable) {
            ibRight.setVisibility(VISIBLE);
        } else {
            ibRight.setVisibility(GONE);
        }

        boolean isLeftVisiable = typedArray.getBoolean(3, false);
        if (isLeftVisiable) {
            ibLeft.setVisibility(VISIBLE);
        } else {
            ibLeft.setVisibility(GONE);
        }

        boolean isShowSetting = typedArray.getBoolean(5, false);
        if (isShowSetting) {
            ibSetting.setVisibility(VISIBLE);
        } else {
            ibSetting.setVisibility(GONE);
        }

        boolean isTransparent = typedArray.getBoolean(0, false);
        if (isTransparent) {
            rllBg.setBackgroundColor(Color.TRANSPARENT);
        }
        typedArray.recycle();
    }

    /**
     * The right icon and the right text share one listener, so either one triggers the same
     * action.
     */
    public void setRightClickListener(OnClickListener l) {
        ibRight.setOnClickListener(l);
        tvRight.setOnClickListener(l);
    }

    public void setLeftClickListener(OnClickListener l) {
        ibLeft.setOnClickListener(l);
    }

    public void setSettingClickListener(OnClickListener l) {
        ibSetting.setOnClickListener(l);
    }

    public void setShowSetting(boolean isShowSetting){
        if(isShowSetting){
            ibSetting.setVisibility(View.VISIBLE);
        }else{
            ibSetting.setVisibility(View.GONE);
        }
    }

    public void setIbRightIcon(Context context) {
        // Shows the unread-message icon when AppCache reports unread messages for this context.
        if (AppCache.getInstance().isHasUnReadMessage(context))
            ibRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.electric_i_news_new_and));
        else
            ibRight.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.electric_i_news_and));
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public String getTitleText() {
        // Fields are null after unbind, so this returns an empty string instead of throwing.
        if (tvTitle != null)
            return tvTitle.getText().toString();
        return "";
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightTextViewClickable(boolean clickable) {
        if (clickable) {
            // Disabled text is drawn at half opacity and also stops taking clicks.
            tvRight.setAlpha(Float.valueOf("1"));
        } else {
            tvRight.setAlpha(Float.valueOf("0.5"));
        }
        tvRight.setClickable(clickable);
        tvRight.setEnabled(clickable);
    }

    public void setRightTextVisible(boolean isShow){
        if(isShow){
            tvRight.setVisibility(VISIBLE);
        }else{
            tvRight.setVisibility(GONE);
        }
    }
}
