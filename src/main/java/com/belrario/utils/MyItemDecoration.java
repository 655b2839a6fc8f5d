/*
 * getItemOffsets reserves room after each item and onDraw paints the drawable into exactly that
 * room, because both use the same size rule. LinearLayoutManager.VERTICAL gives dividers below the
 * items; any other value gives dividers on their right.
 */
package com.belrario.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：在每个条目下方（纵向）或右侧（横向）画出给定的drawable
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mOrientation;

    public MyItemDecoration(Context context, int orientation, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn for the visible items, the
        // last one included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's bottom margin and spans the parent's width inside its
                // padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size(mDivider.getIntrinsicHeight()));
            } else {
                // Starts after the child's right margin and spans the parent's height inside its
                // padding.
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + size(mDivider.getIntrinsicWidth()), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size(mDivider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, size(mDivider.getIntrinsicWidth()), 0);
        }
    }

    /**
     * 没有固有尺寸的drawable（如纯色）按1px画
     */
    private static int size(int intrinsic) {
        // getIntrinsicWidth and getIntrinsicHeight give -1 for drawables such as a ColorDrawable.
        // Without this rule the offsets would be negative and nothing would be drawn.
        return intrinsic > 0 ? intrinsic : 1;
    }
}
