/*
 * Supplies the editor's filter strip with one square thumbnail per filter name. addAll replaces
 * the list with a copy of the given names and refreshes the strip. getView looks up each thumbnail
 * as a drawable resource with the same name as the filter.
 */
package com.altatix.shimmerphotoeditor.Activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.altatix.shimmerphotoeditor.Activity.newShimmer.ImageUtils;

import java.util.ArrayList;

/**
 * The editor's filter strip: one thumbnail per filter, the drawable named after it.
 */
public class EffectAdpater extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> filters = new ArrayList<String>();

    public EffectAdpater(Context context) {
        this.context = context;
    }

    public void addAll(ArrayList<String> names) {
        filters.clear();
        filters.addAll(names);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused, but its size, padding and image are set again each time
        // so no old state remains.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = ImageUtils.dpToPx(context, 64);
        int padding = ImageUtils.dpToPx(context, 4);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        // getIdentifier returns 0 when no drawable has this name.
        imageView.setImageResource(context.getResources().getIdentifier(filters.get(position), "drawable", context.getPackageName()));
        return imageView;
    }
}
