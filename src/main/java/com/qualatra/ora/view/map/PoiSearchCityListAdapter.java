/*
 * Feeds a list view from a list whose items must all be CityListNameBean. Each row is the
 * platform's one-line text layout showing getCityName, and a row's id is simply its position.
 */
package com.qualatra.ora.view.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualatra.ora.model.map.CityListNameBean;

import java.util.List;

/**
 * Cities that all match a keyword search; one row per CityListNameBean showing its name.
 */
public class PoiSearchCityListAdapter extends BaseAdapter {
    private final Context context;
    private final List<?> data;

    public PoiSearchCityListAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is. The cast below relies on the root of
            // simple_list_item_1 being a TextView.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(((CityListNameBean) getItem(position)).getCityName());
        return convertView;
    }
}
