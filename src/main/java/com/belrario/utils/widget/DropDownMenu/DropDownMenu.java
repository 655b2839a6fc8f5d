/*
 * Vertical layout made of a tab row, a one-pixel line, and a container that fills the rest.
 * setDropDownMenu fills the row with tabs and dividers and stacks three layers in the container:
 * the content at the bottom, a grey mask, then a frame holding one popup per tab. Clicking a tab
 * shows its popup and the mask over the content; clicking the same tab or the mask closes it.
 * refreshTab sets the tab colours, red when a tab is open or marked by setSelTab.
 */
package com.belrario.utils.widget.DropDownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一行标签（标签之间有分隔线，所以第n个标签的下标是2n），
 * 点击标签在内容上方弹出对应的菜单view，再点一次或点遮罩关闭。
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFFE03236;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    /**
     * Child i/2 is the popup for the tab at row index i, and at most one is visible at a time.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    // 当前打开的标签在tabMenuView中的下标，-1表示没有打开
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(0xFFFFFFFF);
        // The tab row is fixed at 44dp. The container gets height 0 with weight 1, so it fills the
        // remaining height.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFE5E5E5);
        // One pixel, not one dp.
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private int dp(int value) {
        // The cast truncates, e.g. 12dp at density 1.5 gives 18.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 初始化标签、弹出菜单和内容view；tabTexts与popupViews按位置一一对应
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // tabTexts and popupViews must have the same length, because switchMenu reaches popup i/2
        // for every tab at row index i.
        for (int i = 0; i < tabTexts.size(); i++) {
            final TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(COLOR_NORMAL);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is passed rather than i so switchMenu can find its row index, which
                    // counts dividers too.
                    switchMenu(tab);
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // There is no divider after the last tab. For example, three tabs give the row tab,
            // divider, tab, divider, tab at indexes 0 to 4.
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFE5E5E5);
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = dp(12);
                tabMenuView.addView(divider, lp);
            }
        }
        // Index 0 puts the content under the mask and popups added next. Call this method once,
        // since a second call adds more tabs and layers.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        // The mask is shown only while a menu is open.
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        for (View popupView : popupViews) {
            // Every popup starts hidden, and switchMenu shows the one for the clicked tab.
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 改变当前打开的标签的文字
     */
    public void setTabText(String text) {
        // Does nothing when no menu is open.
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    /**
     * 标记该下标的标签已有筛选条件（高亮显示）
     */
    public void setSelTab(int index) {
        // index counts dividers, so the second tab is 2. The TRUE tag keeps the tab red after its
        // menu closes.
        tabMenuView.getChildAt(index).setTag(Boolean.TRUE);
        refreshTab(index);
    }

    /**
     * 清除该下标的标签的筛选标记
     */
    public void setCleanSelTab(int index) {
        tabMenuView.getChildAt(index).setTag(null);
        refreshTab(index);
    }

    private void refreshTab(int index) {
        TextView tab = (TextView) tabMenuView.getChildAt(index);
        // Red when the tab is the open one or is tagged TRUE, grey otherwise.
        tab.setTextColor(index == current_tab_position || Boolean.TRUE.equals(tab.getTag()) ? COLOR_SELECTED : COLOR_NORMAL);
    }

    public void closeMenu() {
        if (current_tab_position != -1) {
            int closed = current_tab_position;
            // Cleared before refreshTab so the closed tab loses its open colour and stays red only
            // if tagged.
            current_tab_position = -1;
            refreshTab(closed);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
        }
    }

    private void switchMenu(View target) {
        int index = tabMenuView.indexOfChild(target);
        // Clicking the tab that is already open closes its menu.
        if (current_tab_position == index) {
            closeMenu();
            return;
        }
        current_tab_position = index;
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        // Steps by 2 to visit only tabs and skip dividers. For example, clicking row index 2 shows
        // popup 1 and recolours tabs 0, 2 and 4, so the tab that was open before turns grey.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            popupMenuViews.getChildAt(i / 2).setVisibility(i == index ? VISIBLE : GONE);
            refreshTab(i);
        }
    }
}
