package com.wdullaer.swipeactionadapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Replacement, written for this app, of the swipe list library com.wdullaer:swipeactionadapter,
 * which is not served here. It shows the wrapped adapter's rows and lets the rows of its ListView
 * be dragged sideways: the row follows the finger with the background of that side behind it, and
 * on release a long enough drag is reported to the listener as a NORMAL or FAR swipe. The row
 * then returns to its place. Taps and vertical scrolling are left to the ListView.
 */
public class SwipeActionAdapter extends BaseAdapter implements View.OnTouchListener {

    public interface SwipeActionListener {
        boolean hasActions(int position, SwipeDirection direction);

        boolean shouldDismiss(int position, SwipeDirection direction);

        void onSwipe(int[] position, SwipeDirection[] direction);

        void onSwipeStarted(ListView listView, int position, SwipeDirection direction);

        void onSwipeEnded(ListView listView, int position, SwipeDirection direction);
    }

    // Parts of the row's width that a drag must cover to count as a NORMAL or a FAR swipe.
    private static final float NORMAL_SWIPE = 0.2f;
    private static final float FAR_SWIPE = 0.5f;

    private final BaseAdapter adapter;
    private final Map<SwipeDirection, Integer> backgrounds = new EnumMap<>(SwipeDirection.class);
    private SwipeActionListener listener;
    private ListView listView;
    private int touchSlop;

    private float downX, downY;
    private int position = ListView.INVALID_POSITION;
    private FrameLayout row;
    private View background;
    private Boolean backgroundIsLeft;

    public SwipeActionAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public SwipeActionAdapter addBackground(SwipeDirection direction, int layoutId) {
        backgrounds.put(direction, layoutId);
        return this;
    }

    public void setSwipeActionListener(SwipeActionListener listener) {
        this.listener = listener;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
        listView.setOnTouchListener(this);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    // Each row is a frame holding the wrapped adapter's view; a background joins it behind while
    // the row is dragged.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout frame = (FrameLayout) convertView;
        View item = null;
        if (frame == null)
            frame = new FrameLayout(parent.getContext());
        else
            item = frame.getChildAt(frame.getChildCount() - 1);
        View view = adapter.getView(position, item, frame);
        if (view != item) {
            frame.removeAllViews();
            frame.addView(view);
        }
        return frame;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                position = listView.pointToPosition((int) downX, (int) downY);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (row == null) {
                    if (position == ListView.INVALID_POSITION || listener == null
                            || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(event.getY() - downY)
                            || !listener.hasActions(position, dx < 0 ? SwipeDirection.DIRECTION_NORMAL_LEFT : SwipeDirection.DIRECTION_NORMAL_RIGHT))
                        return false;
                    row = (FrameLayout) listView.getChildAt(position - listView.getFirstVisiblePosition());
                    // The ListView's own tap and long press on this row are called off.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                    listView.requestDisallowInterceptTouchEvent(true);
                    listener.onSwipeStarted(listView, position, directionOf(dx));
                }
                showBackground(dx < 0);
                row.getChildAt(row.getChildCount() - 1).setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (row == null)
                    return false;
                SwipeDirection direction = directionOf(event.getX() - downX);
                row.getChildAt(row.getChildCount() - 1).setTranslationX(0);
                row.removeView(background);
                row = null;
                backgroundIsLeft = null;
                boolean swiped = event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getX() - downX) >= NORMAL_SWIPE * listView.getWidth()
                        && listener.hasActions(position, direction);
                if (swiped)
                    listener.onSwipe(new int[]{position}, new SwipeDirection[]{direction});
                listener.onSwipeEnded(listView, position, direction);
                return true;
        }
        return false;
    }

    private SwipeDirection directionOf(float dx) {
        boolean far = Math.abs(dx) >= FAR_SWIPE * listView.getWidth();
        if (dx < 0)
            return far ? SwipeDirection.DIRECTION_FAR_LEFT : SwipeDirection.DIRECTION_NORMAL_LEFT;
        return far ? SwipeDirection.DIRECTION_FAR_RIGHT : SwipeDirection.DIRECTION_NORMAL_RIGHT;
    }

    // Puts the background of the side that the row is dragged to behind it.
    private void showBackground(boolean left) {
        if (backgroundIsLeft != null && backgroundIsLeft == left)
            return;
        row.removeView(background);
        background = null;
        backgroundIsLeft = left;
        Integer layoutId = backgrounds.get(left ? SwipeDirection.DIRECTION_NORMAL_LEFT : SwipeDirection.DIRECTION_NORMAL_RIGHT);
        if (layoutId == null)
            return;
        background = LayoutInflater.from(row.getContext()).inflate(layoutId, row, false);
        row.addView(background, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
