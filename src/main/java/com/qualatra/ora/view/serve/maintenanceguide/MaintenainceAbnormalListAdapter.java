/*
 * Backs an AdapterView list of diagnosis report items, each row showing an icon, the item name,
 * its status and, when the item has an adding mode, a forward arrow. getView reuses rows through a
 * DiagnosisReportDetailHolder stored as the view tag. It picks the icon from keywords in the item
 * name plus the error flag, and passes taps on rows that have an adding mode to the registered
 * OnMaintenainceAbnormalItemClickListener. setDataList only swaps the list reference, so callers
 * must call notifyDataSetChanged for the list to redraw.
 */
package com.qualatra.ora.view.serve.maintenanceguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.model.diagnose.DiagnosisReportDetailBean;

import java.util.List;

public class MaintenainceAbnormalListAdapter extends BaseAdapter {
    private List<DiagnosisReportDetailBean> diagnosisReportDetailBeanList;
    private Context context;
    private OnMaintenainceAbnormalItemClickListener onMaintenainceAbnormalItemClickListener;

    /**
     * The list may be null. getCount then reports 0, so no rows are requested.
     */
    public MaintenainceAbnormalListAdapter(List<DiagnosisReportDetailBean> diagnosisReportDetailBeanList,Context context) {
        this.diagnosisReportDetailBeanList = diagnosisReportDetailBeanList;
        this.context = context;
    }

    public void setDataList(List<DiagnosisReportDetailBean> diagnosisReportDetailBeanList) {
        this.diagnosisReportDetailBeanList = diagnosisReportDetailBeanList;
    }

    @Override
    public int getCount() {
        if (null == diagnosisReportDetailBeanList) {
            return 0;
        }

        return diagnosisReportDetailBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        if (null == diagnosisReportDetailBeanList) {
            return null;
        }

        if (position < diagnosisReportDetailBeanList.size()) {
            return diagnosisReportDetailBeanList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay stable when the data changes.
        return position;
    }

    public OnMaintenainceAbnormalItemClickListener getOnMaintenainceAbnormalItemClickListener() {
        return onMaintenainceAbnormalItemClickListener;
    }

    public void setOnMaintenainceAbnormalItemClickListener(OnMaintenainceAbnormalItemClickListener onMaintenainceAbnormalItemClickListener) {
        this.onMaintenainceAbnormalItemClickListener = onMaintenainceAbnormalItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The bean is read before the view is prepared. A null entry still gets a row view, but
        // none of its fields are filled.
        final DiagnosisReportDetailBean diagnosisReportDetailBean = diagnosisReportDetailBeanList.get(position);
        DiagnosisReportDetailHolder holder = null;
        // Holder reuse: a new row inflates the layout and caches its child views in the tag, and a
        // recycled row takes the cached holder back. findViewById therefore runs once per row
        // view.
        if (null == convertView) {

            convertView = LayoutInflater.from(context).inflate(R.layout.serve_maintenain_guide_abnormal_vlayout_item, parent, false);
            holder = new DiagnosisReportDetailHolder();

            holder.llyContent = convertView.findViewById(R.id.rll_serve_maintenain_guide_abnormal_content);
            holder.ivAbnormalItemLeft = convertView.findViewById(R.id.iv_serve_maintenain_guide_abnormal_item_left);
            holder.tvAbnormalItemName = convertView.findViewById(R.id.tv_serve_maintenain_guide_abnormal_item_name);
            holder.tvAbnormalItemStatus = convertView.findViewById(R.id.tv_serve_maintenain_guide_abnormal_item_status);
            holder.ivAbnormalItemNextArror = convertView.findViewById(R.id.iv_serve_maintenain_guide_abnormal_item_next);

            convertView.setTag(holder);
        } else {
            holder = (DiagnosisReportDetailHolder) convertView.getTag();
        }


        if (null != diagnosisReportDetailBean) {
            String itemn = diagnosisReportDetailBean.getItemN();
            // The name is checked against five keywords in order, and the first one it contains
            // wins. A missing name or no match falls through to the system icon. In each branch,
            // an error flag of exactly "1" picks the _sel drawable and any other value, including
            // null, picks _nor. For example, a name containing 刹车片 with flag "1" gets
            // btn_shachepian_sel, and with flag "0" it gets btn_shachepian_nor.
            int resid = 0;
            if (StringUtils.isEmpty(itemn) == false && itemn.contains("发动机机油压力")) {
                if ("1".equals(diagnosisReportDetailBean.getIsError()) == true) {
                    resid = R.drawable.btn_fadongji_sel;
                } else {
                    resid = R.drawable.btn_fadongji_nor;
                }
            } else if (StringUtils.isEmpty(itemn) == false && itemn.contains("刹车制动液")) {
                if ("1".equals(diagnosisReportDetailBean.getIsError()) == true) {
                    resid = R.drawable.btn_zhidongye_sel;
                } else {
                    resid = R.drawable.btn_zhidongye_nor;
                }
            } else if (StringUtils.isEmpty(itemn) == false && itemn.contains("大灯清洗液")) {
                if ("1".equals(diagnosisReportDetailBean.getIsError()) == true) {
                    resid = R.drawable.btn_dadengqingxi_sel;
                } else {
                    resid = R.drawable.btn_dadengqingxi_nor;
                }
            } else if (StringUtils.isEmpty(itemn) == false && itemn.contains("刹车片")) {
                if ("1".equals(diagnosisReportDetailBean.getIsError()) == true) {
                    resid = R.drawable.btn_shachepian_sel;
                } else {
                    resid = R.drawable.btn_shachepian_nor;
                }
            } else if (StringUtils.isEmpty(itemn) == false && itemn.contains("洗涤液")) {
                if ("1".equals(diagnosisReportDetailBean.getIsError()) == true) {
                    resid = R.drawable.btn_xidiye_sel;
                } else {
                    resid = R.drawable.btn_xidiye_nor;
                }
            } else {
                if ("1".equals(diagnosisReportDetailBean.getIsError()) == true) {
                    resid = R.drawable.btn_xitong_sel;
                } else {
                    resid = R.drawable.btn_xitong_nor;
                }
            }
            holder.ivAbnormalItemLeft.setBackgroundResource(resid);
            holder.tvAbnormalItemName.setText(diagnosisReportDetailBean.getItemN());
            holder.tvAbnormalItemStatus.setText(diagnosisReportDetailBean.getStatus());
            // INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not
            // they can be opened.
            if (StringUtils.isEmpty(diagnosisReportDetailBean.getAddingMode())) {
                // 隐藏
                holder.ivAbnormalItemNextArror.setVisibility(View.INVISIBLE);
            } else {
                holder.ivAbnormalItemNextArror.setVisibility(View.VISIBLE);
            }
            // 进入异常详情
            holder.llyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is set on every bind, capturing this row's position and bean,
                    // so a recycled row never reports the item it showed before. This is the same
                    // empty adding-mode check as for the arrow: rows without one ignore taps even
                    // when a listener is set.
                    if (StringUtils.isEmpty(diagnosisReportDetailBean.getAddingMode())) {
                        return;
                    }
                    if (null != onMaintenainceAbnormalItemClickListener) {
                        onMaintenainceAbnormalItemClickListener.onRightEnterBtnClick(position, diagnosisReportDetailBean);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Caches one row's child views and is stored as that row view's tag.
     */
    class DiagnosisReportDetailHolder {
        LinearLayout llyContent;
        ImageView ivAbnormalItemLeft;
        TextView tvAbnormalItemName;
        TextView tvAbnormalItemStatus;
        ImageView ivAbnormalItemNextArror;
    }

    public interface OnMaintenainceAbnormalItemClickListener {
        /**
         * Called with the row position and its bean, and only when the bean's adding mode is
         * non-empty.
         */
        void onRightEnterBtnClick(int position, DiagnosisReportDetailBean diagnosisReportDetailBean);
    }
}
