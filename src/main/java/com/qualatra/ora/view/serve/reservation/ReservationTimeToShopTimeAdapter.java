/*
 * Turns a list of time slots into a grid with a morning block, an afternoon block and a closing
 * footer. setAmItemNumber counts slots by hour, and getItemCount, getItemViewType and
 * onBindViewHolder use those counts to map adapter positions to header, slot or footer rows and to
 * list indices. With three morning and two afternoon slots, position 0 is the morning header, 1–3
 * are slots 0–2, 4 is the afternoon header, 5–6 are slots 3–4, and 7 is the footer. The list must
 * put morning slots before afternoon ones. Each slot shows its remaining places, is disabled when
 * full, and reports taps with its adapter position.
 */
package com.qualatra.ora.view.serve.reservation;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.ReservationServiceTimeBean;

import java.util.List;

/**
 * 预约进店-预约时间适配（时间）
 */
public class ReservationTimeToShopTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The ordinals 0, 1 and 2 are the view type ints that getItemViewType returns and
     * onCreateViewHolder compares against.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_Theme,
        ITEM_TYPE_Video,
        ITEM_TYPE_Footer
    }

    private Context context;
    public List<ReservationServiceTimeBean> mdatas;
    private OnItemClickListener mOnItemClickListener;
    private TextView themeTitle;
    /**
     * An adapter position, headers included, or -1 for no selection; setData puts it back to -1.
     */
    private int selectPostion = -1;
    private TextView themeFooterTitle;

    /**
     * Morning and afternoon slot counts, recomputed whenever the list is replaced; every position
     * calculation depends on them.
     */
    private int amItemNumber = 0;
    private int pmItemNumber = 0;

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ReservationTimeToShopTimeAdapter(Context context, List<ReservationServiceTimeBean> datas) {
        super();
        this.context = context;
        mdatas = datas;

        // Counting runs before the adapter is attached, so the first getItemCount already includes
        // the header and footer rows.
        setAmItemNumber(mdatas);
    }

    public void setData(List<ReservationServiceTimeBean> datas) {
        // The old selection is cleared because its position may mean a different slot, or no slot,
        // in the new list.
        selectPostion = -1;

        mdatas = datas;

        setAmItemNumber(mdatas);

        notifyDataSetChanged();
    }


     /**
      * Reads the hour before the first colon of each slot's time; hours up to and including 12
      * count as morning, so "12:30" is morning and "13:00" is afternoon. A time whose hour part is
      * not a number throws NumberFormatException.
      */
     private void setAmItemNumber(List<ReservationServiceTimeBean> datas)
     {
         amItemNumber = 0;
         pmItemNumber = 0;

         for (int i = 0; i < datas.size(); i++) {
             ReservationServiceTimeBean t = datas.get(i);
             String[] times = t.getTime().split(":");

             int itime = Integer.valueOf(times[0]);
             if (itime <= 12) {
                 amItemNumber++;
             } else {
                 pmItemNumber++;
             }
         }
     }


    /**
     * Inflates against the parent without attaching, so layout params come from the grid; the
     * three view types map to the title, slot and footer layouts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_Theme.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_timetoshop_time_title_vlayout, parent, false);
            return new ThemeVideoHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_Video.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_timetoshop_time_content_vlayout,parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_Footer.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_timetoshop_time_footer_vlayout, parent, false);
            return new FooterVideoHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ThemeVideoHolder) {
            TextView title = ((ThemeVideoHolder) holder).tvTitle;
            // The top header reads morning when there are morning slots, otherwise afternoon; the
            // second header sits right after the morning slots.
            if(position == 0) {
                if(amItemNumber > 0) {
                    title.setText("上午");
                } else if(pmItemNumber > 0){
                    title.setText("下午");
                }
            } else if(amItemNumber>0 && position == amItemNumber+1) {
                title.setText("下午");
            }
        } else if (holder instanceof VideoViewHolder) {
            // Every bind first makes the item enabled, white and 0.9 alpha again, because a
            // recycled holder may carry the dimmed look of a full slot.
            if (mdatas != null && mdatas.size() > 0) {
                final ReservationServiceTimeBean vo;
                // One header precedes morning slots and two headers precede afternoon slots, hence
                // the offsets; with three morning slots, position 2 reads index 1 and position 5
                // reads index 3. With no morning slots, the only header is the afternoon one, so
                // the offset is 1 throughout.
                if(amItemNumber == 0 || position<amItemNumber+1) {
                    vo = mdatas.get(position - 1);
                }else {
                    vo = mdatas.get(position - 2);
                }

                ((VideoViewHolder) holder).tvTimeTitle.setText(vo.getTime());// 时间
                ((VideoViewHolder) holder).itemView.setEnabled(true);

                ((VideoViewHolder) holder).rlyTimeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                ((VideoViewHolder) holder).rlyTimeLayout.setAlpha(Float.valueOf(0.9f + ""));

                //-1为没有限制
                String number = vo.getNumber();
                // "-1" means no limit. Any other negative number, or a non-negative limit with a
                // remaining count that is empty, zero or negative, shows zero remaining, is
                // disabled and is dimmed to 0.6 alpha. A positive remaining count is shown as is.
                if("-1".equals(number)) {
                    ((VideoViewHolder) holder).tvTimePrompt.setText("无限制");// 无限制
                } else {
                    try {
                        // An unparsable limit or remaining count ends in the catch below and is
                        // shown as unlimited.
                        int nMaxNum = Integer.parseInt(number);
                        if(nMaxNum < 0) {
                            ((VideoViewHolder) holder).itemView.setEnabled(false);
                            ((VideoViewHolder) holder).tvTimePrompt.setText("余0");// 余0
                            ((VideoViewHolder) holder).rlyTimeLayout.setBackgroundColor(context.getResources().getColor(R.color.common_D8D8D8));
                            ((VideoViewHolder) holder).rlyTimeLayout.setAlpha(Float.valueOf(0.6f + ""));
                        } else{
                            String lastnumber = vo.getLastNumber();// 剩余名额
                            // A disabled item view ignores taps, so a full slot does not reach the
                            // click listener even though one is attached below.
                            if(!StringUtils.isEmpty(lastnumber) && Integer.valueOf(lastnumber) > 0) {
                                ((VideoViewHolder) holder).tvTimePrompt.setText("余"+vo.getLastNumber());// 余6
                            } else {
                                ((VideoViewHolder) holder).itemView.setEnabled(false);
                                ((VideoViewHolder) holder).tvTimePrompt.setText("余0");// 余0
                                ((VideoViewHolder) holder).rlyTimeLayout.setBackgroundColor(context.getResources().getColor(R.color.common_D8D8D8));
                                ((VideoViewHolder) holder).rlyTimeLayout.setAlpha(Float.valueOf(0.6f + ""));
                            }
                        }
                    } catch (NumberFormatException e) {
                        ((VideoViewHolder) holder).tvTimePrompt.setText("无限制");// 无限制
                    }
                }

                String discount = vo.getDiscount();// 是否优惠，-1不优惠

                // Any discount value other than "-1", including null, shows the discount icon.
                if("-1".equals(discount) ) {
                    ((VideoViewHolder) holder).ivTimePrompt.setVisibility(View.GONE);
                } else{
                    ((VideoViewHolder) holder).ivTimePrompt.setVisibility(View.VISIBLE);
                }

                // Compared with adapter positions, the same values the click listener reports, so
                // a selection set from a click lands on the tapped cell.
                if (selectPostion == position) {
                    ((VideoViewHolder) holder).rllSelect.setBackground(context.getResources().getDrawable(R.drawable.reservation_timetoshop_select_bg));
                } else {
                    ((VideoViewHolder) holder).rllSelect.setBackground(context.getResources().getDrawable(R.drawable.reservation_timetoshop_nor_bg));
                }


                //如果设置了回调，则设置点击事件
                if (mOnItemClickListener != null) {
                    ((VideoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the adapter position, not the list index; callers that need
                            // the slot use vo.
                            mOnItemClickListener.onItemClick(((VideoViewHolder) holder).rlyTimeLayout, position,vo);
                        }
                    });
                }
            }
        }
    }


    // 控制显示
    @Override
    public int getItemViewType(int position) {
        // Checks run in order: a top header whenever any slot exists, a second header after the
        // morning slots only when both halves exist, then the footer at the last position;
        // everything else is a slot.
        int type = ITEM_TYPE.ITEM_TYPE_Video.ordinal();


        if (position == 0 && (amItemNumber>0 || pmItemNumber>0 ) )
            return ITEM_TYPE.ITEM_TYPE_Theme.ordinal();


        if(amItemNumber>0 && pmItemNumber>0) {
            if(position == amItemNumber + 1)
                return ITEM_TYPE.ITEM_TYPE_Theme.ordinal();
        }

        // This follows the header checks, so the footer can never replace a header; with no slots,
        // getItemCount is 0 and nothing is asked for.
        if(position == getItemCount()-1)
            return ITEM_TYPE.ITEM_TYPE_Footer.ordinal();

        return type;
    }

    @Override
    public int getItemCount() {
        // Adds three rows (two headers and a footer) when both halves have slots, two (one header
        // and a footer) when only one has, and none for an empty list.
        int totalNumber = mdatas.size();

        if(pmItemNumber>0 && amItemNumber>0) {
            totalNumber = mdatas.size() + 3;
        } else if((pmItemNumber>0&&amItemNumber==0) || (pmItemNumber==0&&amItemNumber>0)) {
            totalNumber = mdatas.size() + 2;
        }

        return totalNumber;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlyTimeLayout;
        public ImageView ivTimePrompt;
        public TextView tvTimeTitle;
        public TextView tvTimePrompt;
        private RelativeLayout rllSelect;

        public VideoViewHolder(View view) {
            super(view);
            rlyTimeLayout = view.findViewById(R.id.rly_reservation_timetoshop_time_item_content);
            ivTimePrompt = view.findViewById(R.id.iv_reservation_timetoshop_time_item_content_prompt);
            tvTimeTitle = view.findViewById(R.id.tv_reservation_timetoshop_time_item_content_time);
            tvTimePrompt = view.findViewById(R.id.tv_reservation_timetoshop_time_item_content_prompt);
            rllSelect  = view.findViewById(R.id.rll_reservation_timetoshop_time_item_select);
        }
    }

    /**
     * The constructor also stores the title view in the adapter's themeTitle field, so that field
     * holds the title of the most recently created header.
     */
    public class ThemeVideoHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public ThemeVideoHolder(View view) {
            super(view);
            themeTitle = view.findViewById(R.id.tv_reservation_timetoshop_time_item_title);
            tvTitle = themeTitle;
        }
    }

    public class FooterVideoHolder extends RecyclerView.ViewHolder {

        /**
         * Has no view to bind; its constructor only stores the footer title view in the adapter's
         * themeFooterTitle field.
         */
        public FooterVideoHolder(View view) {
            super(view);
            themeFooterTitle = view.findViewById(R.id.tv_reservation_timetoshop_time_footer_item_title);
        }
    }

    //RecyclerView设置GridLayoutManager
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Slots take one column, and headers and the footer take the whole row, so
                    // with three columns each header starts a new row of slots.
                    return getItemViewType(position)== ITEM_TYPE.ITEM_TYPE_Video.ordinal()?1:gridManager.getSpanCount();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ReservationServiceTimeBean vo);
    }

    public void setSelectPostion(int postion) {
        // Rebinds all rows so that only the cell at postion, an adapter position, gets the
        // selected background.
        selectPostion = postion;
        notifyDataSetChanged();
    }
}
