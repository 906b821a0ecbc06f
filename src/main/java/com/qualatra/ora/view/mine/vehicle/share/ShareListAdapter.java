/*
 * Fills ListView rows from ShareBean records, each with a status badge, an avatar, a start-to-end
 * date range, a display name, a service label and action buttons. getView inflates the row layout
 * only when no recycled view is offered, caches its children in a ShareHolder stored as the view's
 * tag, then fills them from the bean at that position. Status and service-type codes are strings
 * mapped to fixed labels. The avatar source and the visible buttons also depend on the ownership
 * value of the current vehicle in AppCache. Taps on the row or on any of its three buttons pass
 * the position and bean to the OnShareListItemClickListener when one is set.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.model.mine.sharemanager.ShareBean;
import com.qualatra.ora.view.serve.dashboard.GlideUtils;
import com.qualatra.ora.view.widget.CircleImageView;

import java.util.List;

public class ShareListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShareBean> shareBeanList;
    private ShareListAdapter.OnShareListItemClickListener onShareListItemClickListener;

    public ShareListAdapter.OnShareListItemClickListener getOnShareListItemClickListener() {
        return onShareListItemClickListener;
    }

    public void setOnShareListItemClickListener(ShareListAdapter.OnShareListItemClickListener onShareListItemClickListener) {
        this.onShareListItemClickListener = onShareListItemClickListener;
    }

    public ShareListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference and redraws at once; passing null empties the list, since
     * getCount then returns 0.
     */
    public void setData(List<ShareBean> shareBeanList) {
        this.shareBeanList = shareBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == shareBeanList ? 0 : shareBeanList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ShareHolder holder;

        // The findViewById lookups run once per row view; later calls reuse the holder through
        // setTag and getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.carinformation_share_list_item, null);
            holder = new ShareHolder();

            holder.rllRoot = convertView.findViewById(R.id.rll_sharelist_item);
            holder.tvSharestatus = convertView.findViewById(R.id.tv_sharelist_sharestatus);
            holder.tvShareTime = convertView.findViewById(R.id.tv_sharelist_share_time);
            holder.ivIconImageId = convertView.findViewById(R.id.iv_sharelist_iconImageId);
            holder.tvName = convertView.findViewById(R.id.tv_sharelist_name);
            holder.tvSharelistContents = convertView.findViewById(R.id.tv_sharelist_contents);
            holder.llyBottombtn = convertView.findViewById(R.id.lly_sharelist_bottombtn);
            holder.btnDelete = convertView.findViewById(R.id.btn_sharelist_delete);
            holder.btnRelieve = convertView.findViewById(R.id.btn_sharelist_relieve);
            holder.btnModify = convertView.findViewById(R.id.btn_sharelist_modify);

            convertView.setTag(holder);
        } else {
            holder = (ShareHolder) convertView.getTag();
        }
        final ShareBean shareBean = shareBeanList.get(position);
        if (null != shareBean) {

            // Visibility is reset first because an earlier row with an unmatched status may have
            // left this recycled view INVISIBLE.
            holder.tvSharestatus.setVisibility(View.VISIBLE);
            // Status mapping: "0" shared (green), "1" and "4" both released, "2" expired, "3" not
            // yet effective; any other value, null included, hides the badge but keeps its space,
            // since it uses INVISIBLE rather than GONE.
            if ("0".equals(shareBean.getStatus())) {
                holder.tvSharestatus.setText("已分享");
                holder.tvSharestatus.setTextColor(mContext.getResources().getColor(R.color.bg_green));
                holder.tvSharestatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_status_shared));
            } else if ("1".equals(shareBean.getStatus()) || "4".equals(shareBean.getStatus())) {
                holder.tvSharestatus.setText("已解除");
                holder.tvSharestatus.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
                holder.tvSharestatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_status_remove));
            } else if ("2".equals(shareBean.getStatus())) {
                holder.tvSharestatus.setText("已过期");
                holder.tvSharestatus.setTextColor(mContext.getResources().getColor(R.color.common_A5A5A5));
                holder.tvSharestatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_status_overdue));
            } else if ("3".equals(shareBean.getStatus())) {
                holder.tvSharestatus.setText("未生效");
                holder.tvSharestatus.setTextColor(mContext.getResources().getColor(R.color.common_FF0059));
                holder.tvSharestatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_share_status_ineffective));
            } else {
                holder.tvSharestatus.setVisibility(View.INVISIBLE);
            }

            //头像
            String headUrl;
            // When the current vehicle's ownership is "0" the bean's shared-side icon URL is used,
            // otherwise its owner-side one.
            if ("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())) {
                headUrl = shareBean.getIconImageIdShared();
            } else {
                headUrl = shareBean.getIconImageIdOwner();
            }
            // The default drawable is set before any load, so a recycled row never keeps the
            // previous bean's avatar when the new URL is empty or while the image is loading.
            holder.ivIconImageId.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.my_2_2));
            if (!StringUtils.isEmpty(headUrl)) {
                GlideUtils.LoadRoundImage(mContext, headUrl, holder.ivIconImageId);
            }
            //分享时间
            holder.tvShareTime.setText(TimeUtils.longToString(shareBean.getStarttime(), "yyyy-MM-dd") + " 至 " + TimeUtils.longToString(shareBean.getStoptime(), "yyyy-MM-dd"));
            //名称
            holder.tvName.setText(shareBean.getShowName());
            //分享内容
            String sharecontents = "";
            // Service type "0", "1" and "2" map to Bluetooth key, premium service, or both; any
            // other value leaves the label empty.
            if ("0".equals(shareBean.getServiceType())) {
                sharecontents = "蓝牙钥匙";
            } else if ("1".equals(shareBean.getServiceType())) {
                sharecontents = "尊享服务";
            } else if ("2".equals(shareBean.getServiceType())) {
                sharecontents = "蓝牙钥匙&尊享服务";
            }
            holder.tvSharelistContents.setText(sharecontents);
            //按钮布局
            if ("0".equals(shareBean.getStatus()) || "3".equals(shareBean.getStatus())) {
                // For statuses "0" and "3", Delete is hidden and Relieve shown, and Modify is
                // shown only when ownership is "0"; every other status, unknown ones included,
                // shows Delete alone. Example: status "2" (expired) gives only Delete, while
                // status "3" with ownership "1" gives only Relieve.
                holder.btnDelete.setVisibility(View.GONE);
                if ("0".equals(AppCache.getInstance().getCurVehicleInfo().getOwnership())) {
                    holder.btnRelieve.setVisibility(View.VISIBLE);
                    holder.btnModify.setVisibility(View.VISIBLE);
                } else {
                    holder.btnRelieve.setVisibility(View.VISIBLE);
                    holder.btnModify.setVisibility(View.GONE);
                }

            } else {
                holder.btnDelete.setVisibility(View.VISIBLE);
                holder.btnRelieve.setVisibility(View.GONE);
                holder.btnModify.setVisibility(View.GONE);
            }
        }

        // The listeners are reattached on every getView, replacing those of the row this view
        // showed last; each one captures this call's position and bean.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListItemClickListener != null) {
                    onShareListItemClickListener.onDeleteShareClick(position, shareBean);
                }
            }
        });
        holder.btnRelieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListItemClickListener != null) {
                    onShareListItemClickListener.onRelieveShareClick(position, shareBean);
                }
            }
        });
        holder.btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListItemClickListener != null) {
                    onShareListItemClickListener.onModifyShareClick(position, shareBean);
                }
            }
        });

        holder.rllRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShareListItemClickListener != null) {
                    onShareListItemClickListener.onItemClick(position, shareBean);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views so that findViewById runs only when the row is first inflated.
     */
    public final class ShareHolder {
        private RelativeLayout rllRoot;
        private TextView tvSharestatus;
        private TextView tvShareTime;
        private CircleImageView ivIconImageId;
        private TextView tvName;
        private TextView tvSharelistContents;
        private LinearLayout llyBottombtn;
        private Button btnDelete;
        private Button btnRelieve;
        private Button btnModify;
    }

    public interface OnShareListItemClickListener {
        /**
         * Each callback receives the adapter position and the bean drawn at it; which callbacks
         * can fire depends on the buttons made visible for that bean's status.
         */
        void onItemClick(int Position, ShareBean shareBean);

        void onRelieveShareClick(int Position, ShareBean shareBean);

        void onModifyShareClick(int Position, ShareBean shareBean);

        void onDeleteShareClick(int Position, ShareBean shareBean);
    }
}
