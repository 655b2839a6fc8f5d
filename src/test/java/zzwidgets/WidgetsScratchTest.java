package zzwidgets;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.base.adapter.CommonRcvAdapter;
import com.belrario.base.adapter.RcvAdapterWrapper;
import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.utils.widget.DefineCustomProgressDialog;
import com.belrario.utils.widget.DropDownMenu.DropDownMenu;
import com.belrario.utils.widget.SwipeToLoadLayout.OnRefreshListener;
import com.belrario.utils.widget.SwipeToLoadLayout.SwipeToLoadLayout;
import com.belrario.utils.widget.WheelView.Adapter.NumericWheelAdapter;
import com.belrario.utils.widget.WheelView.WheelView;
import com.belrario.utils.widget.dialog.ActionSheetDialog;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsScratchTest {
    @Test
    public void all() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setTheme(com.belrario.optionalexam.R.style.AppTheme);
        final int[] clicked = {0};
        IOSAlertDialog d = new IOSAlertDialog(a);
        d.setShowMsg(false);
        d.setPrompt_content_value("prompt");
        d.builder().setTitle("\nT\n").setMsg("").setShowImgLine(false).setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) { clicked[0]++; }
        }).setPositiveButton("确定", new View.OnClickListener() {
            public void onClick(View v) { clicked[0] += 10; }
        }).setCancelable(false).show();
        assertTrue(d.getDialog().isShowing());
        d.getDialog().findViewById(com.belrario.utils.R.id.btn_pos).performClick();
        assertEquals(10, clicked[0]);
        assertFalse(d.getDialog().isShowing());

        final int[] which = {0};
        ActionSheetDialog s = new ActionSheetDialog(a).setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("A", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    public void onClick(int w) { which[0] = w; }
                }).builder();
        s.setCancelColor(0xFFFF0000);
        s.show();

        DefineCustomProgressDialog p = DefineCustomProgressDialog.createDialog(a).setMessage("加载中");
        DefineCustomProgressDialog.updateContext(a);
        p.show();
        assertTrue(p.isShowing());
        p.dismiss();

        WheelView w = new WheelView(a);
        NumericWheelAdapter na = new NumericWheelAdapter(a, 1, 12, "%02d");
        na.setLabel("月");
        w.setViewAdapter(na);
        w.setCyclic(true);
        w.setVisibleItems(7);
        w.setCurrentItem(3);
        a.setContentView(w);
        shadowOf(Looper.getMainLooper()).idle();
        int h = w.getHeight();
        System.out.println("wheel h=" + h + " w=" + w.getWidth());
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, h / 2f, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, h / 2f - 200, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, h / 2f - 200, 0));
        System.out.println("wheel current after drag up 200px: " + w.getCurrentItem());
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, h), android.graphics.Bitmap.Config.ARGB_8888);
        w.draw(new android.graphics.Canvas(bm));

        View root = LayoutInflater.from(a).inflate(com.belrario.optionalexam.R.layout.layout_common_recyclerview, null);
        a.setContentView(root);
        SwipeToLoadLayout sl = (SwipeToLoadLayout) root.findViewById(com.belrario.optionalexam.R.id.swipeToLoadLayout);
        final int[] refreshed = {0};
        sl.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh() { refreshed[0]++; }
        });
        sl.setRefreshing(true);
        sl.setRefreshing(true);
        assertEquals(1, refreshed[0]);
        sl.setRefreshing(false);
        RecyclerView rv = (RecyclerView) root.findViewById(com.belrario.optionalexam.R.id.swipe_target);
        rv.setLayoutManager(new LinearLayoutManager(a));
        CommonRcvAdapter<String> ad = new CommonRcvAdapter<String>(null) {
            public AdapterItem createItem(Object type) {
                return new AdapterItem<String>() {
                    TextView tv;
                    public int getLayoutResId() { return com.belrario.optionalexam.R.layout.view_define_progress_dialog; }
                    public void bindViews(View v) { tv = (TextView) v.findViewById(com.belrario.optionalexam.R.id.tv_progress_message); }
                    public void setViews() {}
                    public void handleData(String m, int pos) { tv.setText(m); }
                };
            }
        };
        RcvAdapterWrapper wr = new RcvAdapterWrapper(ad, rv.getLayoutManager());
        rv.setAdapter(wr);
        TextView empty = new TextView(a);
        empty.setText("EMPTY");
        wr.setEmptyView(empty, rv);
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(1, rv.getChildCount());
        assertNotNull(empty.getParent());
        System.out.println("empty h=" + empty.getHeight());
        ad.setData(new ArrayList<>(Arrays.asList("x", "y")));
        wr.notifyDataSetChanged();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(2, rv.getChildCount());

        DropDownMenu m = new DropDownMenu(a);
        List<View> pops = new ArrayList<>();
        pops.add(new TextView(a)); pops.add(new TextView(a)); pops.add(new TextView(a));
        m.setDropDownMenu(Arrays.asList("综合排序", "全部分类", "筛选"), pops, new FrameLayout(a));
        a.setContentView(m);
        LinearLayoutTabs: {
            android.widget.LinearLayout tabs = (android.widget.LinearLayout) m.getChildAt(0);
            tabs.getChildAt(2).performClick();
            assertEquals(View.VISIBLE, pops.get(1).getVisibility());
            m.setSelTab(2);
            m.setTabText("X");
            m.closeMenu();
            assertEquals("X", ((TextView) tabs.getChildAt(2)).getText().toString());
            assertEquals(0xFFE03236, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
            assertEquals(View.GONE, pops.get(1).getVisibility() == View.VISIBLE && ((View) pops.get(1).getParent()).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }
}
