/*
 * Binds DetectionReportBean rows through CommonAdapter's setViewContent hook, one bean per view
 * holder. It uses the same abnormal test as DetectionReportRecyclerViewAdapter: itemResult "0"
 * shows the abnormal icon and red content text, anything else the normal icon and white text. Its
 * OnReportItemClickListener interface is the type that the activity and the RecyclerView adapter
 * use for criterion taps. Unlike that adapter, it hides the whole criterion row when the criteria
 * are empty and forwards a tap only when criteria are present.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Context;
import android.view.View;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.DetectionReportBean;

import java.util.List;

public class DetectionReportResultAdapter extends CommonAdapter<DetectionReportBean> {

    private Context context;
    /**
     * Null until setOnReportItemClick is called; taps are dropped while it is null.
     */
    private OnReportItemClickListener onReportItemClick;

    public OnReportItemClickListener getOnReportItemClick() {
        return onReportItemClick;
    }

    public void setOnReportItemClick(OnReportItemClickListener onReportItemClick) {
        this.onReportItemClick = onReportItemClick;
    }

    public DetectionReportResultAdapter(Context context, List<DetectionReportBean> datas, int layoutId) {

        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    public void setData(List<DetectionReportBean> datas) {
        super.setData(datas);
    }

    @Override
    public void setViewContent(final CommonViewHolder viewHolder, final DetectionReportBean detectionReportBean) {
        if (detectionReportBean != null) {
            if ("0".equals(detectionReportBean.getItemResult())) {
                viewHolder.setImageResource(R.id.iv_maintain_record_detection_report_item_result, context.getResources().getDrawable(R.drawable.detection_report_item_abnormal));
                // Empty content hides the content text in both branches; otherwise the text colour
                // depends only on the result.
                if (StringUtils.isEmpty(detectionReportBean.getContent())) {
                    viewHolder.getView(R.id.tv_maintain_record_detection_report_item_content).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.tv_maintain_record_detection_report_item_content).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_maintain_record_detection_report_item_content, detectionReportBean.getContent(), context.getResources().getColor(R.color.red));
                }
            } else {
                viewHolder.setImageResource(R.id.iv_maintain_record_detection_report_item_result, context.getResources().getDrawable(R.drawable.detection_report_item_normal));
                if (StringUtils.isEmpty(detectionReportBean.getContent())) {
                    viewHolder.getView(R.id.tv_maintain_record_detection_report_item_content).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.tv_maintain_record_detection_report_item_content).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_maintain_record_detection_report_item_content, detectionReportBean.getContent(), context.getResources().getColor(R.color.white));
                }
            }
            viewHolder.setText(R.id.tv_maintain_record_detection_report_item_name, detectionReportBean.getItemName());
            // GONE removes the criterion row, including its tap area, for items without criteria.
            if (StringUtils.isEmpty(detectionReportBean.getCriteria())) {
                viewHolder.getView(R.id.rll_maintain_record_detection_report_item_criterion).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.rll_maintain_record_detection_report_item_criterion).setVisibility(View.VISIBLE);

            }
            // The listener field is read when the tap happens, so a listener set after binding
            // still receives taps. The criterion icon is passed as the anchor view.
            viewHolder.getView(R.id.rll_maintain_record_detection_report_item_criterion).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReportItemClick != null) {
                        if (!StringUtils.isEmpty(detectionReportBean.getCriteria())) {
                            onReportItemClick.onReportCriterionClick(viewHolder.getView(R.id.iv_maintain_record_detection_report_item_criterion), detectionReportBean);
                        }
                    }
                }
            });
        }
    }


    /**
     * Callback for a tap on an item's criterion area: view is the criterion icon to anchor on, and
     * the bean is the tapped item.
     */
    public interface OnReportItemClickListener {
        void onReportCriterionClick(View view, DetectionReportBean detectionReportBean);
    }

}
