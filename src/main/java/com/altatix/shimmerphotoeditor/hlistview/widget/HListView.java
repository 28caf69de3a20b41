/*
 * Lays out every item of a ListAdapter in one horizontal row and lets a finger scroll and tap it.
 * setAdapter registers a data observer, and any data change or new adapter rebuilds all children
 * through fillViews. onMeasure and onLayout place the children left to right and record the total
 * content width, which the touch handler uses to clamp scrolling. A touch that moves past the
 * touch slop becomes a drag that scrolls; one that doesn't is mapped back to the child under the
 * finger and reported through performItemClick.
 */
package com.altatix.shimmerphotoeditor.hlistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

import com.altatix.shimmerphotoeditor.hlistview.util.ViewHelperFactory;

/**
 * A list that shows its adapter's views side by side in one row. A drag scrolls it sideways; a tap
 * on an item calls the item click listener with its position.
 */
public class HListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Created during construction for this view; all scrolling goes through it rather than through
     * scrollTo directly.
     */
    private final ViewHelperFactory.ViewHelperDefault mViewHelper = ViewHelperFactory.create(this);
    private final int mTouchSlop;
    /**
     * Sum of the children's widths from the last layout; it is 0 until the first layout runs.
     */
    private int mContentWidth;
    private float mDownX, mLastX;
    private boolean mDragging;

    /**
     * A change and an invalidation both rebuild every child from scratch.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The old adapter is unregistered first so it no longer rebuilds this list; a null adapter
     * leaves the list empty.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    private void fillViews() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // No view is recycled: each rebuild asks the adapter for fresh views, and child
                // index i always equals adapter position i.
                View child = mAdapter.getView(i, null, this);
                addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        // Scroll goes back to 0 so a shorter new row is never shown past its end.
        mViewHelper.setScrollX(0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unspecified, so each child takes its natural width; height is capped at the
            // list's height unless the list's own height is unspecified.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(tallest, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are centred vertically; for example, in a 100-pixel-tall list a 60-pixel
            // child gets top 20.
            int top = (b - t - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        mContentWidth = left;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has strayed more than the slop from the down point, the gesture
                // stays a drag until the next down.
                if (Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    int maxScroll = Math.max(0, mContentWidth - getWidth());
                    // Moving the finger left raises the scroll: at scroll 100, a move from x 200
                    // to 150 asks for 150. The result is then clamped to 0..max, and with content
                    // 1000 wide in a 300-wide view the max is 700.
                    int scroll = (int) (getScrollX() + mLastX - x);
                    mViewHelper.setScrollX(Math.max(0, Math.min(maxScroll, scroll)));
                }
                mLastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // Adding the scroll turns the view x into the content x that the child bounds
                    // use.
                    int position = positionAt((int) x + getScrollX());
                    if (position >= 0) {
                        // position is at least 0 only when a child exists, and children exist only
                        // while an adapter is set, so mAdapter is not null here.
                        performItemClick(getChildAt(position), position, mAdapter.getItemId(position));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Returns the index of the child whose left-inclusive, right-exclusive span holds the x, or -1
     * when no child does.
     */
    private int positionAt(int contentX) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (contentX >= child.getLeft() && contentX < child.getRight()) {
                return i;
            }
        }
        return -1;
    }
}
