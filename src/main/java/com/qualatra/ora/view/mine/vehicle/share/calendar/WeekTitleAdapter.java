/*
 * Builds each week-day cell in code, without a layout file, as a centered grey 14sp text. Each
 * cell is filled with a day name from the array, shifted by one position.
 */
package com.qualatra.ora.view.mine.vehicle.share.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The week-day header row of the share calendar. weekDays is indexed from 1 (Monday) as in
 * CalendarActivity's WEEK_DAYS; its unused entry 0 is not shown, so the row has seven cells.
 */
public class WeekTitleAdapter extends RecyclerView.Adapter<WeekTitleAdapter.TitleHolder> {
    private final Context mContext;
    private final String[] weekDays;

    public WeekTitleAdapter(Context context, String[] weekDays) {
        this.mContext = context;
        this.weekDays = weekDays;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 10 dp is converted to pixels for the current screen, giving for example 30 px of top and
        // bottom padding at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                mContext.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        // RecyclerView.LayoutParams with MATCH_PARENT width lets the centered text span the whole
        // cell.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TitleHolder(textView);
    }

    /**
     * Position p shows weekDays[p + 1], skipping entry 0: position 0 shows entry 1 and position 6
     * shows entry 7.
     */
    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        ((TextView) holder.itemView).setText(weekDays[position + 1]);
    }

    @Override
    public int getItemCount() {
        // An 8-entry array gives 7 cells; a null array gives none.
        return weekDays == null ? 0 : weekDays.length - 1;
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TitleHolder(TextView itemView) {
            super(itemView);
        }
    }
}
