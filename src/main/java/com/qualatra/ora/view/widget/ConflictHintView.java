/*
 * Inflates a layout into this RelativeLayout and exposes a setter for its single content TextView.
 */
package com.qualatra.ora.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;

/**
 * @description:    冲突指数提示文案view
 */
public class ConflictHintView extends RelativeLayout {

	private Context mContext;
	private View mView;
	private TextView tvContent;

    public ConflictHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// With attachToRoot true, inflate returns this view, so the lookup below searches the
		// inflated children.
		mView = LayoutInflater.from(mContext).inflate(R.layout.view_no_conflict, this, true);
		tvContent = mView.findViewById(R.id.common_control_content_tv);
    }

    /**
     * 设置显示内容
     */
    public void setContent(String content) {
        // Null or empty text is ignored, so whatever text is already shown stays.
        if (StringUtils.isEmpty(content)) {
            return;
        }
        tvContent.setText(content);
    }
}
