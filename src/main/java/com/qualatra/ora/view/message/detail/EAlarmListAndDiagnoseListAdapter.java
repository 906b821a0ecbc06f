/*
 * Shows either plain alarm messages or diagnosis reports in one row layout. Which setter was
 * called decides the mode. When datas is non-null it takes precedence in both getItemCount and
 * onBindViewHolder; otherwise diagnoseDatas drives the list. Diagnosis rows load their report
 * items through DiagnoseReportItemTableMgr by report id and hand them to the click listener, while
 * alarm rows pass only the position. Long clicks are wired only on diagnosis rows.
 */
package com.qualatra.ora.view.message.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.bean.EAlarmListAndDiagnoseListBean;
import com.qualatra.ora.database.diagnose.DiagnoseReportBo;
import com.qualatra.ora.database.diagnose.DiagnoseReportItemBo;
import com.qualatra.ora.database.diagnose.DiagnoseReportItemTableMgr;

import java.util.List;

public class EAlarmListAndDiagnoseListAdapter extends RecyclerView.Adapter<EAlarmListAndDiagnoseListAdapter.ViewHolder> {
    private List<EAlarmListAndDiagnoseListBean> datas;
    private List<DiagnoseReportBo> diagnoseDatas;
    private Context context;
    /**
     * Overwritten by every onCreateViewHolder call, so it only ever holds the most recently
     * created holder.
     */
    private ViewHolder mViewHolder;

    public void setOnRCVItemClickListener(OnRCVItemClickListener onRCVItemClickListener) {
        this.listener = onRCVItemClickListener;
    }

    public void setOnRCVItemLongClickListener(OnRCVItemLongClickListener onRCVItemLongClickListener) {
        this.longClickListener = onRCVItemLongClickListener;
    }

    private OnRCVItemClickListener listener;
    private OnRCVItemLongClickListener longClickListener;

    public EAlarmListAndDiagnoseListAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int paramInt) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_ealarmlistanddiagnoselist, parent, false);
        this.mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    /**
     * Shared by binding and click handling, so it holds the items of whichever diagnosis row last
     * bound or was clicked, not of any particular row.
     */
    private List<DiagnoseReportItemBo> list;

    /**
     * In the diagnosis branch, diagnoseDatas is non-null whenever this runs, because getItemCount
     * returned a positive count from it.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (datas != null) {
            EAlarmListAndDiagnoseListBean bean = datas.get(position);
            holder.tvItemElecfencealarmlist.setText(bean.getContent());
            holder.tvTimeElecfencealarmlist.setText(bean.getTime());
            holder.ivRightElecfencealarmlist.setImageResource(R.drawable.message_next);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        } else {
            DiagnoseReportBo bo = diagnoseDatas.get(position);
            DiagnoseReportItemTableMgr mgr = new DiagnoseReportItemTableMgr(context);
            // Queries the item table on every bind of a diagnosis row.
            list = mgr.getDiagnoseReportItem(diagnoseDatas.get(position).getReportId());
            // CheckResult "1" gives the fault-found sentence and any other value gives the
            // no-fault one. Both embed the vehicle number that AppCache currently holds.
            // CheckResult must be non-null because equals is called on it.
            if (bo.getCheckResult().equals("1")) {
                holder.tvItemElecfencealarmlist.setText("车辆("+ AppCache.getInstance().getCurVehicleNum()+")的诊断结果为有故障");
            } else {
                holder.tvItemElecfencealarmlist.setText("车辆("+AppCache.getInstance().getCurVehicleNum()+")的诊断结果为无故障");
            }
            holder.tvType.setText("诊断报告");
            // CheckTime is a numeric string; StringUtils.toLong converts it before TimeUtils
            // formats it for display.
            holder.tvTimeElecfencealarmlist.setText(TimeUtils.getTimeFormat(StringUtils.toLong(bo.getCheckTime())));
            holder.ivRightElecfencealarmlist.setImageResource(R.drawable.message_next);
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Re-queries at click time so the listener gets the items of the clicked
                        // position, not whatever the shared list field last held.
                        DiagnoseReportItemTableMgr mgr = new DiagnoseReportItemTableMgr(context);
                        list = mgr.getDiagnoseReportItem(diagnoseDatas.get(position).getReportId());
                        listener.onItemClick(position, list);
                    }
                }
            });
            holder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(position, diagnoseDatas.get(position).getReportId());
                    }
                    // Returning true consumes the long press, so the plain click handler does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    /**
     * Returns 0 when neither list is set, so an adapter with no data shows no rows.
     */
    public int getItemCount() {
        if (datas != null) {
            return datas != null && datas.size() > 0 ? datas.size() : 0;
        } else {
            return diagnoseDatas != null && diagnoseDatas.size() > 0 ? diagnoseDatas.size() : 0;
        }
    }

    /**
     * Once this list is non-null, the adapter ignores any diagnosis list. notifyDataSetChanged
     * rebinds every visible row.
     */
    public void setDatas(List<EAlarmListAndDiagnoseListBean> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void setDiagnoseDatas(List<DiagnoseReportBo> list) {
        diagnoseDatas = list;
        notifyDataSetChanged();
    }

    /**
     * The one-argument overload serves alarm rows and the two-argument one serves diagnosis rows;
     * each row type calls only its own.
     */
    public interface OnRCVItemClickListener {
        void onItemClick(int postition);

        void onItemClick(int position, List<DiagnoseReportItemBo> list);
    }

    public interface OnRCVItemLongClickListener {
        void onItemLongClick(int postition, String reportId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItemElecfencealarmlist;
        ImageView ivRightElecfencealarmlist;
        TextView tvItemElecfencealarmlist;
        TextView tvTimeElecfencealarmlist;
        TextView tvType;
        View view;

        /**
         * The root view is kept as the click target. ButterKnife.bind fills the other fields
         * through the matching ViewBinding class.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }
}
