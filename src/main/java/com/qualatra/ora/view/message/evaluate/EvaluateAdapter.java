/*
 * Supplies one list row per EvaluateCccBo record to a list view. setDataList swaps in the data and
 * requests a redraw. getView reuses row views through a ViewHolder stored in each view's tag. It
 * fills each row with an icon and title chosen from the call type and evaluate flag, one of two
 * fixed messages, and a formatted call time.
 */
package com.qualatra.ora.view.message.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.evaluate.EvaluateCccBo;

import java.util.List;

/**
 * 消息中心列表适配器
 */
public class EvaluateAdapter extends BaseAdapter {

    private Context mContext;
    private List<EvaluateCccBo> lstEvaluate;

    public EvaluateAdapter(Context context) {
        mContext = context;
        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<EvaluateCccBo> data) {
        // A null list is ignored, so the current rows stay and no refresh is triggered.
        if (data == null) {
            return;
        }

        lstEvaluate = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero rows until setDataList has received a non-null list.
        return lstEvaluate == null ? 0 : lstEvaluate.size();
    }

    @Override
    public EvaluateCccBo getItem(int position) {
        if (lstEvaluate == null) {
            return null;
        }

        // An index at or beyond the list size returns null instead of throwing.
        if (position < lstEvaluate.size()) {
            return lstEvaluate.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reads the list directly, relying on the list view asking only for positions below
        // getCount.
        final EvaluateCccBo Evaluate = lstEvaluate.get(position);

        ViewHolder viewHolder;

        // New rows are inflated without attaching them to the parent. Recycled rows take their
        // holder from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_messagetlist, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.ivLeft = convertView.findViewById(R.id.iv_item_messagetype);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_type_item_messagetype);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content_item_messagetype);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time_messagetype);
            viewHolder.iv_item_next = convertView.findViewById(R.id.iv_item_next);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.iv_item_next.setVisibility(View.INVISIBLE);

        // If either parse fails or the type is not 0, 1 or 2, the title and icon stay cleared.
        viewHolder.tvTitle.setText("");
        viewHolder.ivLeft.setImageDrawable(null);
        if (Evaluate!=null && !StringUtils.isEmpty(Evaluate.getCallType())) {
            try {
                int Type = Integer.parseInt(Evaluate.getCallType());
                // Any evaluate value other than 1 counts as not evaluated. For example, call type
                // "1" with evaluate "0" shows the unevaluated road-rescue title with the second
                // icon.
                int ipg = Integer.parseInt(Evaluate.getEvaluate());
                if (Type == 0) {
                    if (ipg == 1) {
                        viewHolder.tvTitle.setText("导航&信息咨询(已评价)");
                    } else {
                        viewHolder.tvTitle.setText("导航&信息咨询(未评价)");
                    }
                    viewHolder.ivLeft.setImageResource(R.drawable.callcenter_3_icon1);
                } else if (Type == 1) {
                    if (ipg == 1) {
                        viewHolder.tvTitle.setText("道路救援(已评价)");
                    } else {
                        viewHolder.tvTitle.setText("道路救援(未评价)");
                    }
                    viewHolder.ivLeft.setImageResource(R.drawable.callcenter_3_icon2);
                } else if (Type == 2) {
                    if (ipg == 1) {
                        viewHolder.tvTitle.setText("紧急救援(已评价)");
                    } else {
                        viewHolder.tvTitle.setText("紧急救援(未评价)");
                    }
                    viewHolder.ivLeft.setImageResource(R.drawable.callcenter_3_icon3);
                }
            } catch (NumberFormatException e) {
            }
        }

        // Compares the raw string with "1" without parsing, so this message is chosen even for
        // rows whose call type is empty or unparsable.
        if (Evaluate != null && ("1").equals(Evaluate.getEvaluate())) {
            viewHolder.tvContent.setText("感谢您的评价，我们会更加努力改善我们的服务！");
        } else {
            viewHolder.tvContent.setText("您有一条服务需要评价,您的满意是我们不懈的追求！");
        }

        //判断时间保护性代码，以兼容两种旧格式
        String timeString = TimeUtils.getTimeFormat(TimeUtils.isValidDate(Evaluate.getCallTime())?TimeUtils.getStringToDate(Evaluate.getCallTime()):Long.parseLong(Evaluate.getCallTime()));
        // A string that TimeUtils.isValidDate accepts is converted with getStringToDate. Anything
        // else goes through Long.parseLong, which throws NumberFormatException out of getView for
        // text that is not a number.
        viewHolder.tvTime.setText(timeString);

        return convertView;
    }

    /**
     * Holds the row's child views so that rebinding a recycled row skips the view lookups.
     */
    class ViewHolder {
        ImageView ivLeft, iv_item_next;
        TextView tvTitle, tvContent, tvTime;
    }
}
