/*
 * Adapts a list of MessageInfoBo to rows of item_messagetlist, the row layout MessageTypeActivity
 * also uses, here filling the content and time views and the arrow as well. Data arrives only
 * through setDataList, which swaps the list and refreshes; until the first call the adapter
 * reports no rows. Each row's child views are found once and kept in a ViewHolder stored as the
 * view's tag, so recycled rows skip the lookup.
 */
package com.qualatra.ora.view.message.type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.message.MessageInfoBo;

import java.util.List;

/**
 * 消息列表适配器: one row per message with its type icon, title, content and time. showNext shows
 * the arrow that marks rows as openable.
 */
public class MesssageListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Fixed for the adapter's life and applied to every row each time it is bound.
     */
    private boolean showNext;
    private List<MessageInfoBo> lstMessage;

    public MesssageListAdapter(Context context, boolean showNext) {
        mContext = context;
        this.showNext = showNext;
    }

    public void setDataList(List<MessageInfoBo> data) {
        // A null list keeps the current data and skips the refresh.
        if (data == null) {
            return;
        }
        // The list is kept by reference, so later changes to it appear only after another
        // notifyDataSetChanged.
        lstMessage = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lstMessage == null ? 0 : lstMessage.size();
    }

    @Override
    public MessageInfoBo getItem(int position) {
        // Gives null when no list is set or the position is at or past the end.
        return lstMessage == null || position >= lstMessage.size() ? null : lstMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageInfoBo message = lstMessage.get(position);
        ViewHolder viewHolder;
        // Only a fresh inflate looks up the child views, and a recycled row gets them back from
        // its tag, so setTag must stay with the inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_messagetlist, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivLeft = convertView.findViewById(R.id.iv_item_messagetype);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_type_item_messagetype);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content_item_messagetype);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time_messagetype);
            viewHolder.ivNext = convertView.findViewById(R.id.iv_item_next);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // INVISIBLE rather than GONE keeps the arrow's space in the layout when it is hidden.
        viewHolder.ivNext.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);
        viewHolder.ivLeft.setImageResource(message.getIconId());
        viewHolder.tvTitle.setText(message.getTitle());
        viewHolder.tvContent.setText(message.getContent(mContext));
        // createTime is milliseconds as text; anything else is shown as it is.
        try {
            // A createTime such as "1500000000000" is parsed and formatted by
            // TimeUtils.getTimeFormat. Any non-numeric text, and null as well, raises
            // NumberFormatException, and the raw value is then set as the text.
            viewHolder.tvTime.setText(TimeUtils.getTimeFormat(Long.parseLong(message.getCreateTime())));
        } catch (NumberFormatException e) {
            viewHolder.tvTime.setText(message.getCreateTime());
        }
        return convertView;
    }

    /**
     * Holds one row's five child views, so binding a recycled row needs no findViewById.
     */
    class ViewHolder {
        ImageView ivLeft, ivNext;
        TextView tvTitle, tvContent, tvTime;
    }
}
