/*
 * Adapts Person contacts to a RecyclerView, grouped under pinyin-initial headers, with an invite
 * button on each row and text filtering. The adapter keeps two references: backData, the list
 * given to the constructor, and persons, the list currently drawn. MyFilter always searches
 * backData, replaces persons with its result, then notifies the adapter and tells the
 * OnFilterChangeListener whether anything matched. Invite taps pass the row's Person to the
 * OnContactsInviteListener when one is set.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.view.mine.vehicle.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享联系人列表
 */

public class ShareContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private int index = -1;
    private MyFilter mFilter;
    private Context mContext;
    private List<Person> persons;
    /**
     * Unfiltered list that every filter pass searches; it starts as the same object as persons,
     * and the two differ only after a filter result is published or setPersons is called.
     */
    private List<Person> backData; //原数据引用
    private OnFilterChangeListener onFilterChangeListener;
    private OnContactsInviteListener onContactsInviteListener;

    public OnFilterChangeListener getOnFilterChangeListener() {
        return onFilterChangeListener;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    public OnContactsInviteListener getOnContactsInviteListener() {
        return onContactsInviteListener;
    }

    public void setOnContactsInviteListener(OnContactsInviteListener onContactsInviteListener) {
        this.onContactsInviteListener = onContactsInviteListener;
    }

    public ShareContactsAdapter(Context mContext, List<Person> persons) {
        this.mContext = mContext;
        this.persons = persons;
        backData = persons;
        this.inflater = LayoutInflater.from(mContext);
    }

    private LayoutInflater inflater;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkHolder(inflater.inflate(R.layout.activity_modify_car_blekey_share_contacts_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Person person = persons.get(position);
        // Header letter is the first character of the pinyin, or "#" when StringUtils.isEmpty
        // reports the pinyin empty; e.g. pinyin "zhang" gives "z".
        String header = StringUtils.isEmpty(person.getPinyin()) ? "#" : person.getPinyin().substring(0, 1);
        LinkHolder linkHolder = (LinkHolder) holder;
        // The header shows only on the first row of each run of equal letters: always on row 0,
        // and on later rows only when the previous row's letter differs, so each letter appears
        // once only if the list is already sorted by pinyin.
        if (position == 0) {
            linkHolder.tvTop.setVisibility(View.VISIBLE);
        } else {
            Person preBean = persons.get(position - 1);
            String preHeader = StringUtils.isEmpty(preBean.getPinyin()) ? "#" : preBean.getPinyin().substring(0, 1);
            if (preHeader.equals(header)) {
                linkHolder.tvTop.setVisibility(View.GONE);
            } else {
                linkHolder.tvTop.setVisibility(View.VISIBLE);
            }
        }
        linkHolder.tvTop.setText(header);
        linkHolder.tvName.setText(person.getName());
        linkHolder.tvPhone.setText(person.getTel());

        // A new listener replaces the holder's old one on every bind; it reads persons when the
        // tap happens, so it reports whatever Person is at this position in the list current at
        // that moment.
        linkHolder.btninvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onContactsInviteListener != null) {
                    onContactsInviteListener.onInviiteClick(persons.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return persons == null ? 0 : persons.size();
    }

    public class LinkHolder extends RecyclerView.ViewHolder {
        private final TextView tvTop;
        private final TextView tvName;
        private final TextView tvPhone;
        private final TextView btninvite;

        public LinkHolder(View view) {
            super(view);
            tvTop = view.findViewById(R.id.tv_activity_modify_car_blekey_share_contacts_top);
            tvName = view.findViewById(R.id.tv_activity_modify_car_blekey_share_contacts_name);
            tvPhone = view.findViewById(R.id.tv_activity_modify_car_blekey_share_contacts_tel);
            btninvite = view.findViewById(R.id.btn_activity_modify_car_blekey_share_contacts_invite);
        }
    }


    @Override
    public Filter getFilter() {
        // Created on first use and reused, so every getFilter call returns the same Filter
        // instance.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            List<Person> persons;
            // An empty or null query returns backData itself, which restores the full list.
            if (TextUtils.isEmpty(charSequence)) {//当过滤的关键字为空的时候，我们则显示所有的数据
                persons = backData;
            } else {//否则把符合条件的数据对象添加到集合中
                persons = new ArrayList<>();
                for (Person person : backData) {
                    // Case-sensitive substring match on either pinyin or name; e.g. query "zh"
                    // keeps pinyin "zhang" but not "Zhang".
                    if (person.getPinyin().contains(charSequence) || person.getName().contains(charSequence)) {
                        persons.add(person);
                    }
                }
            }
            results.values = persons;//将得到的集合保存到FilterResults的value变量中
            results.count = persons.size();//将集合的大小保存到FilterResults的count变量中
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the UI thread; the list reference is swapped before notifyDataSetChanged so
            // getItemCount and binding both see the new results.
            ShareContactsAdapter.this.persons = (List<Person>) results.values;//将得到的集合保存到persons中
            // Both branches refresh the list; the count only decides whether the listener receives
            // true (at least one match) or false (no match).
            if (results.count > 0) {
                ShareContactsAdapter.this.notifyDataSetChanged();//通知数据发生了改变
                if(onFilterChangeListener!=null){
                    onFilterChangeListener.onFilterChange(true);
                }
            } else {
                ShareContactsAdapter.this.notifyDataSetChanged();//通知数据发生了改变
                if(onFilterChangeListener!=null){
                    onFilterChangeListener.onFilterChange(false);
                }
            }
        }
    }

    public List<Person> getPersons() {
        return persons;
    }

    /**
     * Replaces only the displayed list, without notifying the adapter or touching backData, so
     * later filters still search the constructor's list and the caller must trigger the redraw.
     */
    public void setPersons(List<Person> persons) {
        this.persons = persons;
    }

    public interface OnFilterChangeListener {
        /**
         * show is true when the published filter result has at least one entry.
         */
        void onFilterChange(boolean show);
    }

    public interface OnContactsInviteListener {
        void onInviiteClick(Person person);
    }
}
