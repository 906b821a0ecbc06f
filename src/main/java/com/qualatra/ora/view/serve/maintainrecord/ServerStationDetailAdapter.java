/*
 * Feeds a RecyclerView with station evaluations, framed by an optional header view at position 0
 * and one footer row that is always last. getItemCount and getItemViewType work out the layout
 * from whether headerView is set. onCreateViewHolder picks a holder for each type.
 * onBindViewHolder then either fills the footer text from load_status or fills a rating row from
 * mList, turning adapter positions back into list indexes through getRealPosition. Callers replace
 * or extend the data with changeList and addAll and set the footer message with changeLoadStatus,
 * and each of these redraws every row.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.bean.wuyouaide.ServerEvaluteBean;
import com.qualatra.ora.model.base.http.JsonBaseRequest;
import com.qualatra.ora.view.serve.dashboard.GlideUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ServerStationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing data. addAll appends into this same list object, so the list the caller passed to
     * the constructor or to changeList grows as well.
     */
    private List<ServerEvaluteBean> mList;
    private Context mContext;
    private View headerView;

    /**
     * View-type codes returned by getItemViewType. They are separate from the footer status codes
     * below, which use the values 3 to 6.
     */
    public final int HEADER = 0;
    public final int NORMAL = 1;
    public final int FOOTER = 2;
    //上拉加载
    public static final int LOAD_MORE = 4;
    //暂无评价
    public static final int NO_DATA = 3;
    //数据加载中...
    public static final int LOADING = 5;
    //数据无更多评价
    public static final int NO_MORE_DATA = 6;
    /**
     * Footer state read in onBindViewHolder. It starts as LOAD_MORE, which shows an empty footer.
     */
    private int load_status = LOAD_MORE;

    public ServerStationDetailAdapter(Context context, List<ServerEvaluteBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Once a header is set, every data row moves down by one. getItemCount, getItemViewType and
     * getRealPosition all check headerView, so they apply that offset from here on.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            //没有头部，直接是底部
            if (position + 1 == getItemCount()) {
                return FOOTER;
            }
            ServerEvaluteBean bean = this.mList.get(position);
            return NORMAL;

        } else {
            if (position == 0) {
                return HEADER;
            }
            if (position + 1 == getItemCount()) {
                return FOOTER;
            } else {
                return NORMAL;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.serverstation_detail_evaluation_item_vlayout
                    , parent, false);
            ViewHolderNormal itemHolder = new ViewHolderNormal(itemView);
            return itemHolder;
        }
        if (viewType == FOOTER) {
            // The footer layout's root must itself be a TextView, because it is cast directly and
            // later used as the footer text.
            TextView textView = (TextView) LayoutInflater.from(this.mContext).inflate(R.layout.layout_footer, parent, false);
            ViewHolderFooter itemHolder = new ViewHolderFooter(textView);
            return itemHolder;
        }
        // HEADER is the only type left at this point. The header view is wrapped in a
        // ViewHolderNormal, whose constructor recognises it and skips the child lookups.
        return new ViewHolderNormal(headerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int pos=0;
        if (getItemViewType(position) == HEADER) {
            return;
        }
        if (getItemViewType(position) == FOOTER) {
            ViewHolderFooter holderFooter = (ViewHolderFooter) holder;
            // LOAD_MORE clears the footer text. Any status not listed here leaves the footer's
            // current text unchanged.
            switch (load_status) {
                case LOAD_MORE:
                    holderFooter.text.setText("");
                    break;
                case LOADING:
                    holderFooter.text.setText("正在加载更多数据...");
                    break;
                case NO_DATA:
                    holderFooter.text.setText("暂无评价");
                    break;
                case NO_MORE_DATA:
                    holderFooter.text.setText("暂无更多评价");
                    break;
            }
            return;
        }
        // The data index comes from the holder's layout position minus the header offset, not from
        // the position argument.
        pos=getRealPosition(holder);
        ServerEvaluteBean bean=this.mList.get(pos);
        if (getItemViewType(position) == NORMAL) {
            ViewHolderNormal holderNormal = (ViewHolderNormal) holder;
            Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.serverstation_evaluation_rating_bar);
            // Indicator mode makes the bar display-only, so touches cannot change the shown score.
            holderNormal.evaluationStarRb.setIsIndicator(true);
            holderNormal.evaluationStarRb.setProgressDrawableTiled(drawable);

            // The row layout has two divider views. Rows in this adapter always show the station
            // divider and hide the map divider.
            holderNormal.lineMap.setVisibility(View.GONE);
            holderNormal.lineStation.setVisibility(View.VISIBLE);

            //电话脱密显示
            holderNormal.evaluationUserTv.setText(bean.getPhone().substring(0, 3)+"****"+bean.getPhone().substring(bean.getPhone().length() -4));
            holderNormal.evaluationServiceTypeTv.setText(bean.getServiceType());
            holderNormal.evaluationVecletypeTv.setText(bean.getVtype());
            holderNormal.evaluationTimeTv.setText(TimeUtils.msStringToString(bean.getEvaluateTime(),"yyyy/MM/dd"));
            if (StringUtils.isEmpty(bean.getEvaluateContent())) {
                holderNormal.evaluationServicecontentTv.setVisibility(View.GONE);
            } else {
                holderNormal.evaluationServicecontentTv.setVisibility(View.VISIBLE);
                holderNormal.evaluationServicecontentTv.setText(bean.getEvaluateContent());
            }

            // The evaluation score is a comma-separated list of sub-scores. getRoudScore reduces
            // them to one-decimal text, which is parsed back into a float for the rating bar.
            String[] scoreArry= bean.getEvaluateScore().split(",");
            holderNormal.evaluationStarRb.setRating(Float.valueOf(getRoudScore(scoreArry)));

            // 加载图片
            if(!StringUtils.isEmpty(bean.getIconId())) {
                // The image is fetched from the download service, with the icon id passed as the
                // file parameter.
                GlideUtils.LoadImage(mContext, JsonBaseRequest.getHttpNetUrl()+ "tsp/DownloadService?file=" + bean.getIconId() , holderNormal.evaluationIv);
            } else {
                // The image is cleared before the default background is set, because holders are
                // recycled and would otherwise keep the previous row's picture.
                holderNormal.evaluationIv.setImageDrawable(null);
                holderNormal.evaluationIv.setBackground(ContextCompat.getDrawable(mContext,R.drawable.user_iconid_small));
            }
        }
        // The index is captured at bind time. The click handler reads mList when the tap happens
        // and reports whatever bean is at that index then.
        final int finalPos = pos;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(finalPos, mList.get(finalPos));
                }

            }
        });
    }

    /**
     * Replaces the list reference rather than copying it, so later addAll calls append to this new
     * list.
     */
    public void changeList(List<ServerEvaluteBean> list) {
        mList = list;
        notifyDataSetChanged();
    }
    public List<ServerEvaluteBean> getmList() {
        return mList;
    }

    public void addAll(List<ServerEvaluteBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Takes one of LOAD_MORE, LOADING, NO_DATA or NO_MORE_DATA. The full refresh rebinds the
     * footer with the matching text.
     */
    public void changeLoadStatus(int loadStatus) {
        this.load_status = loadStatus;
        notifyDataSetChanged();
    }

    /**
     * Expects an adapter position, so when a header is set it is one more than the mList index.
     */
    public void changeReadNum(int currentPosition) {
        notifyItemChanged(currentPosition);
    }

    /**
     * headerview存在，pos--，让pos 保持跟mList 对应
     *
     * @param holder
     * @return
     */
    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // For example, with a header the row at layout position 3 maps to mList index 2; without a
        // header it maps to index 3.
        int layoutPosition = holder.getLayoutPosition();
        return headerView == null ? layoutPosition : layoutPosition - 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer and a second one the header when it is set. An empty
        // list therefore still shows the footer, which is where the NO_DATA text appears.
        return headerView == null ? mList.size() + 1 : mList.size() + 2;
    }

    public class ViewHolderFooter extends RecyclerView.ViewHolder {

        private TextView text;

        public ViewHolderFooter(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }

    }

    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        LinearLayout layoutLLy;
        ImageView evaluationIv;
        TextView evaluationUserTv;
        TextView evaluationServiceTypeTv;
        TextView evaluationVecletypeTv;
        TextView evaluationTimeTv;
        RatingBar evaluationStarRb;
        TextView evaluationServicecontentTv;
        View lineMap;
        View lineStation;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            // A header view has none of the row's child ids, so the lookups are skipped and every
            // field stays null for that holder.
            if (itemView == headerView) {
                // check if it's headview
                return;
            };
            layoutLLy= itemView.findViewById(R.id.lly_servation_detail_evaluation_item_layout);
            evaluationIv = itemView.findViewById(R.id.iv_servation_detail_evaluation_item_iconid);
            evaluationUserTv = itemView.findViewById(R.id.tv_servation_detail_evaluation_item_user);
            evaluationServiceTypeTv = itemView.findViewById(R.id.tv_servation_detail_evaluation_item_servicetype);
            evaluationVecletypeTv = itemView.findViewById(R.id.tv_servation_detail_evaluation_item_vecletype);
            evaluationTimeTv = itemView.findViewById(R.id.tv_servation_detail_evaluation_item_time);
            evaluationStarRb = itemView.findViewById(R.id.rb_servation_detail_evaluation_item_score);
            evaluationServicecontentTv =  itemView.findViewById(R.id.tv_servation_detail_evaluation_item_content);

            lineMap = itemView.findViewById(R.id.view_servation_detail_evaluation_item_line_map);
            lineStation =  itemView.findViewById(R.id.view_servation_detail_evaluation_item_line_station);
        }
    }


    /**
     * Optional. While it is null, row taps do nothing.
     */
    private OnItemClickListener listener;

    /**
     * item 外部点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the mList index and the bean at that index.
         */
        void onItemClick(int position, Object o);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 各项评分之和除以4，保留一位小数
     */
    private String getRoudScore(String[] scores) {
        // The sum is always divided by 4, whatever the number of sub-scores. A non-numeric entry
        // makes Double.valueOf throw NumberFormatException.
        double sum = 0;
        for (int i=0; i < scores.length; i++) {
            sum += Double.valueOf(scores[i]);
        }
        // Locale.US fixes the decimal separator as a dot, so Float.valueOf in onBindViewHolder can
        // parse the result. DecimalFormat rounds half-even: sub-scores 5,4,4,4 sum to 17, 17/4 is
        // 4.25, and that is formatted as 4.2. Sub-scores 4,4,4,4 give 4.0.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        return decimalFormat.format((float)sum/4);
    }
}
