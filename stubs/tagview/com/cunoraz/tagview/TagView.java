/*
 * Stand-in for com.cunoraz.tagview (not served by any registry here): a view that lays out
 * rounded, clickable tags in rows that wrap. Only the members the app uses.
 */
package com.cunoraz.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {
    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener listener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void addTag(Tag tag) {
        int position = tags.size();
        tags.add(tag);
        TextView view = new TextView(getContext());
        view.setText(tag.text);
        view.setTextColor(tag.tagTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(8);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, shape(tag.layoutColorPress, tag.radius));
        background.addState(new int[]{}, shape(tag.layoutColor, tag.radius));
        view.setBackground(background);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onTagClick(tag, position);
        });
        addView(view);
    }

    public void removeAll() {
        tags.clear();
        removeAllViews();
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int gap = dp(8);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (bounded && x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(bounded ? width : widest, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int gap = dp(8);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
