/*
 * Binds MyLiveList entries, each holding a file path, to rows built from album_body_layout: the
 * row shows the file's name, a Glide-loaded image of the file itself and, outside mode 0, a check
 * image matching the entry's selected flag. The owner replaces or extends the rows with
 * notifyAdapter, switches mode with setEditMode, and on a tap receives the row position together
 * with the whole backing list, so it can toggle an entry and rebind.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.downloadmanager;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualatra.ora.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the download manager: the video's first frame and file name, and in edit mode (1) a
 * checkbox showing whether it is selected. Uses the album's row layout.
 */
public class MineRadioAdapter extends RecyclerView.Adapter<MineRadioAdapter.ViewHolder> {
    /**
     * Mode 0 hides the check images; any other value shows them.
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    private final Context context;
    /**
     * Starts as an empty ArrayList so appends work before any list has been set.
     */
    private List<MyLiveList> mMyLiveList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int mEditMode = MYLIVE_MODE_CHECK;

    public MineRadioAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows myLiveList, appended to the current rows when isAdd, else in their place.
     */
    public void notifyAdapter(List<MyLiveList> myLiveList, boolean isAdd) {
        if (!isAdd) {
            // The caller's list becomes the backing list itself, so later appends and
            // getMyLiveList both act on that same object.
            this.mMyLiveList = myLiveList;
        } else {
            this.mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    public List<MyLiveList> getMyLiveList() {
        return mMyLiveList;
    }

    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_body_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyLiveList myLive = mMyLiveList.get(position);
        // Only the last path part is shown: "/a/b/clip.mp4" shows "clip.mp4".
        holder.title.setText(new File(myLive.getTitle()).getName());
        Glide.with(context).load(Uri.fromFile(new File(myLive.getTitle()))).into(holder.thumbnail);
        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.check.setVisibility(View.GONE);
        } else {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageResource(myLive.isSelect() ? R.drawable.file_selete_check_and : R.drawable.file_selete_and);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives taps.
                if (mOnItemClickListener != null) {
                    // Hands over the backing list, not a copy, so changes the listener makes show
                    // after the next rebind.
                    mOnItemClickListener.onItemClickListener(position, mMyLiveList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final ImageView check;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.id_album_body_image);
            check = view.findViewById(R.id.id_album_body_check);
            title = view.findViewById(R.id.id_album_body_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<MyLiveList> mList);
    }
}
