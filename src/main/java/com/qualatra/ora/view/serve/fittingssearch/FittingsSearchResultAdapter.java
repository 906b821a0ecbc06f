/*
 * Supplies a ListView with parts search results, one row per FittingsBean showing name, part code
 * and price. The activity creates it once, then later swaps its list, key and search type through
 * setData before asking for a redraw. Each row marks the part that matched the trimmed key in
 * green. When searchType is "0" that part is the whole code; otherwise it is the first occurrence
 * of the key in the name.
 */
package com.qualatra.ora.view.serve.fittingssearch;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.FittingsBean;

import java.util.List;

public class FittingsSearchResultAdapter extends BaseAdapter {
    private Context context;
    private List<FittingsBean> fittingsBeanList;
    private String searchKey;
    private String searchType;

    /**
     * key must not be null, since it is trimmed here; trimming lets a key typed with surrounding
     * spaces still match.
     */
    public FittingsSearchResultAdapter(Context context, List<FittingsBean> fittingsBeanList, String key, String searchType) {
        this.fittingsBeanList = fittingsBeanList;
        this.context = context;
        this.searchKey = key.trim();
        this.searchType = searchType;
    }

    /**
     * Only replaces state; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setData(List<FittingsBean> fittingsBeanList, String key, String searchType) {
        this.fittingsBeanList = fittingsBeanList;
        this.searchKey = key.trim();
        this.searchType = searchType;
    }

    @Override
    public int getCount() {
        return fittingsBeanList == null ? 0 : fittingsBeanList.size();
    }

    @Override
    public FittingsBean getItem(int i) {
        if (fittingsBeanList == null) {
            return null;
        }
        if (i < fittingsBeanList.size()) {
            return fittingsBeanList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Reads the list directly and relies on the ListView asking only for positions below
        // getCount.
        FittingsBean fittingsBean = fittingsBeanList.get(position);
        // Rows are recycled: a new row is inflated with its holder stored in the tag once, and
        // later reuse takes the holder back. Every colour below is therefore set on each pass, to
        // clear what the previous row left.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fittings_search_resultlist, viewGroup, false);
            holder = new ViewHolder();
            holder.tvName = view.findViewById(R.id.tv_fittings_searchresult_list_name);
            holder.tvNumber = view.findViewById(R.id.tv_fittings_searchresult_list_number);
            holder.tvPrice = view.findViewById(R.id.tv_fittings_searchresult_list_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (null != fittingsBean) {
            String fittingName = fittingsBean.getPartName();
            String fittingNumber = fittingsBean.getPartCode();
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.common_black));
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bg_green));
            holder.tvNumber.setText(fittingsBean.getPartCode());
            // Code search: the code turns green only on a whole, case-insensitive match with the
            // trimmed key, e.g. key "ab12" matches code "AB12" but not "AB123".
            if ("0".equals(searchType)) {
                holder.tvName.setText(fittingName);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.common_black));
                if (searchKey.equalsIgnoreCase(fittingNumber)) {  //搜索关键词与结果案例完全匹配的 案例编码绿色显示
                    holder.tvNumber.setTextColor(context.getResources().getColor(R.color.bg_green));
                } else {
                    holder.tvNumber.setTextColor(context.getResources().getColor(R.color.common_black));
                }
            } else {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fittingName);
                // Name search uses the first case-sensitive occurrence: for name "Front brake pad"
                // and key "brake", startIndex is 6, so characters 0 to 6 are black, 6 to 11 green
                // and 11 to 15 black. A name without the key is shown plain black.
                int startIndex = fittingName.indexOf(searchKey);
                if (startIndex >= 0) {
                    spannableStringBuilder.setSpan(blackSpan, 0
                            , startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(greenSpan, startIndex
                            , startIndex + searchKey.length()
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_black)), startIndex + searchKey.length()
                            , fittingName.length()
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvName.setText(spannableStringBuilder);
                } else {
                    holder.tvName.setText(fittingName);
                    holder.tvName.setTextColor(context.getResources().getColor(R.color.common_black));
                }
                // In name search the code is never highlighted.
                holder.tvNumber.setTextColor(context.getResources().getColor(R.color.common_black));
            }
            String measure = fittingsBean.getUnit();
            // The price is shown alone when the unit is empty, otherwise as price slash unit, e.g.
            // price "12.5" with unit "set" gives "12.5/set".
            if (StringUtils.isEmpty(measure)) {
                holder.tvPrice.setText(fittingsBean.getPrice());
            } else {
                holder.tvPrice.setText(fittingsBean.getPrice() + "/" + measure);

            }
        }
        return view;
    }

    /**
     * Caches a row's three text views, so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        private TextView tvName;
        private TextView tvNumber;
        private TextView tvPrice;
    }
}
