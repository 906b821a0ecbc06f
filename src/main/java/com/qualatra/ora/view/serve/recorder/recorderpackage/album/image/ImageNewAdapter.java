/*
 * Binds a list of AlbumItem objects to grid cells built from album_body_layout: each cell loads
 * its thumbnail URL through Glide, prints the file time and, while selection mode is on, shows a
 * check image matching the item's checked flag. The owner hands over the list with setmItems,
 * switches mode with changetShowDelImage, and learns of taps through the item click listener,
 * which gets the bound position and item.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.image;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualatra.ora.R;

import java.util.List;

/**
 * Shows the dash-cam photos as grid cells with a thumbnail, the time and, in selection mode, a
 * checkbox. Same row layout as LoopNewAdapter.
 */
public class ImageNewAdapter extends RecyclerView.Adapter<ImageNewAdapter.ViewHolder> {
    /**
     * Null until setmItems runs; getItemCount then reports zero rather than failing.
     */
    List<AlbumItem> itemList;
    Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read on every bind; changing it directly skips the rebind that changetShowDelImage triggers.
     */
    public boolean isShow = false;

    public ImageNewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Stores the caller's list as given; call notifyDataSetChanged afterwards.
     */
    public void setmItems(List<AlbumItem> items) {
        this.itemList = items;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, AlbumItem item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_body_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AlbumItem item = itemList.get(position);
        holder.id_album_body_time.setText(item.getmFileTime());
        // SOURCE caches the downloaded original, so a later bind of the same URL can be served
        // from disk.
        Glide.with(context).load(item.getmThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.videologo);
        if (isShow) {
            holder.videobox.setVisibility(View.VISIBLE);
            holder.videobox.setImageResource(item.ismChecked() ? R.drawable.file_selete_check_and : R.drawable.file_selete_and);
        } else {
            // The unchecked image is set even while hidden, so the cell holds no stale check from
            // an earlier item.
            holder.videobox.setImageResource(R.drawable.file_selete_and);
            holder.videobox.setVisibility(View.GONE);
        }
        // Without a listener no click handler is attached at all.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position and item are the ones captured when this cell was bound.
                    mOnItemClickListener.onItemClickListener(position, item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView videologo;
        public ImageView videobox;
        public TextView id_album_body_time;

        public ViewHolder(View view) {
            super(view);
            videologo = view.findViewById(R.id.id_album_body_image);
            videobox = view.findViewById(R.id.id_album_body_check);
            id_album_body_time = view.findViewById(R.id.id_album_body_time);
        }
    }

    /**
     * Turns selection mode on or off and rebinds every cell.
     */
    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }
}
