/*
 * Adapter for the sticker grid. It shows each EmojiObject's image through the given ImageLoader
 * and gives selected items a coloured background. addAll keeps the caller's list itself, so
 * setSelected marks the caller's own objects and the editor can read the selection back from them.
 */
package com.altatix.shimmerphotoeditor.STICKERDEMO;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.altatix.shimmerphotoeditor.Activity.newShimmer.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The sticker grid's adapter. It shows the given list itself, so the editor reads back which of
 * its EmojiObjects were selected.
 */
public class EmojiAdpater extends BaseAdapter {
    private final Context context;
    private final ImageLoader imageLoader;
    /**
     * Replaced by reference in addAll; starts empty so getCount is 0 before any list is set.
     */
    private ArrayList<EmojiObject> emojis = new ArrayList<EmojiObject>();

    public EmojiAdpater(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void addAll(ArrayList<EmojiObject> list) {
        // The list is not copied; changes the caller makes later show up on the next refresh.
        emojis = list;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        // Only sets the flag; earlier selections stay marked. A position outside the list throws.
        emojis.get(position).isSelected = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView gets its size, background and image set again, so a reused cell
        // shows no stale selection.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = ImageUtils.dpToPx(context, 72);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        EmojiObject emoji = emojis.get(position);
        imageView.setBackgroundColor(emoji.isSelected ? Color.parseColor("#D32F2F") : Color.TRANSPARENT);
        // emoji_path is handed to ImageLoader as the image address to load into this cell.
        imageLoader.displayImage(emoji.emoji_path, imageView);
        return imageView;
    }
}
