/*
 * Feeds a ListView with vehicle operation records. setData swaps in a list and triggers a redraw,
 * getCount sizes the list from it, and getView binds each RecordBean into a recycled row through a
 * ShareHolder kept as the row's tag. Each row shows a formatted creation time, an avatar loaded by
 * Glide over a default drawable, a display name, and a sentence built from the record's type,
 * operate code and result code. getOperateStr supplies the action names for records whose type is
 * not "0".
 */
package com.qualatra.ora.view.mine.vehicle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.model.mine.carrecord.RecordBean;
import com.qualatra.ora.view.serve.dashboard.GlideUtils;
import com.qualatra.ora.view.widget.CircleImageView;

import java.util.List;

public class CarRecordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is held by reference and read on every getCount and getView call; it is
     * null until setData runs, and getCount treats that as zero rows.
     */
    private List<RecordBean> recordBeanList;

    public CarRecordAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the list reference and asks the ListView to redraw; passing null empties the list.
     */
    public void setData(List<RecordBean> data) {
        this.recordBeanList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recordBeanList == null ? 0 : recordBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same record gets a different id if the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShareHolder holder;
        // Child views are inflated and looked up only for a fresh row; a recycled convertView
        // already carries its ShareHolder as tag, which saves four findViewById calls per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.car_record_list_item, null);
            holder = new ShareHolder();
            holder.tvTime = convertView.findViewById(R.id.tv_car_record_time);
            holder.ivIconImageId = convertView.findViewById(R.id.iv_car_record_iconImageId);
            holder.tvName = convertView.findViewById(R.id.tv_car_record_name);
            holder.tvContents = convertView.findViewById(R.id.tv_car_record_contents);

            convertView.setTag(holder);
        } else {
            holder = (ShareHolder) convertView.getTag();
        }

        RecordBean data = recordBeanList.get(position);
        if (data != null) {
            holder.tvTime.setText(TimeUtils.getTimeFormat(data.getCreatetime()));
            // The default avatar is set on every bind, so a recycled row never keeps the previous
            // record's picture when this record has no icon id; Glide replaces it when an id is
            // present.
            holder.ivIconImageId.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.my_2_2));
            String iconImageId = data.getIconImageId();
            if (!StringUtils.isEmpty(iconImageId)) {
                //头像URL转换string字符串后,加载出图片
                GlideUtils.LoadRoundImage(mContext, iconImageId, holder.ivIconImageId);
            }
            holder.tvName.setText(data.getShowName());

            // Type "0" records get a fixed Bluetooth-key sentence for operate codes 1, 2, 5 and 17
            // and stay empty for any other code; every other type builds "通过尊享服务" + action name +
            // result word.
            String contents = "";
            if ("0".equals(data.getType())) {
                if ("1".equals(data.getOperate())) {
                    contents = "通过蓝牙钥匙下发解锁指令";
                } else if ("2".equals(data.getOperate())) {
                    contents = "通过蓝牙钥匙下发闭锁指令";
                } else if ("5".equals(data.getOperate())) {
                    contents = "通过蓝牙钥匙下发鸣笛闪灯指令";
                } else if ("17".equals(data.getOperate())) {
                    contents = "通过蓝牙钥匙下发解锁后背门指令";
                }
            } else {
                String contentsStr = "尊享服务";

                if (!StringUtils.isEmpty(contentsStr)) {
                    contents = "通过" + contentsStr;
                }

                if (!StringUtils.isEmpty(data.getOperate())) {
                    contents += getOperateStr(data.getOperate());
                }

                // Result "0" appends success, "2" appends timeout, and any other value, including
                // null, appends failure; e.g. type "1", operate "3", result "0" gives
                // "通过尊享服务关窗成功".
                if ("0".equals(data.getOperateresult())) {
                    contents += "成功";
                } else if ("2".equals(data.getOperateresult())) {
                    contents += "超时";
                } else {
                    contents += "失败";
                }
            }
            holder.tvContents.setText(contents);
        }

        return convertView;
    }

    /**
     * Maps operate codes "1" through "22" to action names and returns empty for any other string,
     * so the sentence then keeps only the prefix and the result word; getView calls it only when
     * the code is non-empty.
     */
    private String getOperateStr(String operate) {
        String actionName = "";
        switch (operate) {
            case "1":
                actionName = "解锁";
                break;
            case "2":
                actionName = "闭锁";
                break;
            case "3":
                actionName = "关窗";
                break;
            case "4":
                actionName = "开窗";
                break;
            case "5":
                actionName = "鸣笛闪灯";
                break;
            case "6":
                actionName = "开空调";
                break;
            case "7":
                actionName = "关空调";
                break;
            case "8":
                actionName = "预约空调";
                break;
            case "9":
                actionName = "取消预约空调";
                break;
            case "10":
                actionName = "充电设置";
                break;
            case "11":
                actionName = "停止充电";
                break;
            case "12":
                actionName = "恢复充电";
                break;
            case "13":
                actionName = "空调设置";
                break;
            case "14":
                actionName = "刷新车况";
                break;
            case "15":
                actionName = "开引擎";
                break;
            case "16":
                actionName = "关引擎";
                break;
            case "17":
                actionName = "解锁后背门";
                break;
            case "18":
                actionName = "关后背门";
                break;
            case "19":
                actionName = "鸣笛";
                break;
            case "20":
                actionName = "闪灯";
                break;
            case "21":
                actionName = "前除霜";
                break;
            case "22":
                actionName = "后除霜";
                break;
            default:
                actionName = "";
                break;
        }
        return actionName;
    }

    /**
     * Caches one row's child views; one instance is created per inflated row and reused whenever
     * that row is recycled.
     */
    public final class ShareHolder {


        private TextView tvTime;
        private CircleImageView ivIconImageId;
        private TextView tvName;
        private TextView tvContents;
    }
}
