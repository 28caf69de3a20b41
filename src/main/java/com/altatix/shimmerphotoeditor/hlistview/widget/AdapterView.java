/*
 * Base for views filled from an Adapter. Subclasses own the adapter through getAdapter and
 * setAdapter, and call performItemClick when they detect a tap, which forwards the tap to the one
 * registered listener.
 */
package com.altatix.shimmerphotoeditor.hlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an Adapter, with a listener for taps on an item.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Only one listener is held; setting another replaces it, and null removes it.
     */
    private OnItemClickListener mOnItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Returns false when no listener is set and true once the listener has been called, with this
     * view passed as the parent.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
