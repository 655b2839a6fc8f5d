/*
 * Base activity for a paged list screen: onCreate inflates a shared layout, registers the activity
 * with AppManager, then calls initView and initData in that order. initView makes this activity
 * the refresh and load-more listener of a SwipeToLoadLayout. It builds the RecyclerView from the
 * overridable initLayoutManger and from the subclass adapter returned by setAdapter, wrapped in
 * RcvAdapterWrapper. It then fills the toolbar and bottom containers from optional hooks.
 * Protected helpers toggle the swipe gestures and their indicators, and static methods show or
 * dismiss one loading dialog shared by every instance.
 */
package com.belrario.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.belrario.base.adapter.CommonRcvAdapter;
import com.belrario.base.adapter.RcvAdapterWrapper;
import com.belrario.base.interf.BaseViewInterface;
import com.belrario.common.R;
import com.belrario.utils.widget.DefineCustomProgressDialog;
import com.belrario.utils.widget.SwipeToLoadLayout.OnLoadMoreListener;
import com.belrario.utils.widget.SwipeToLoadLayout.OnRefreshListener;
import com.belrario.utils.widget.SwipeToLoadLayout.SwipeToLoadLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseListActivity<T> extends AppCompatActivity implements BaseViewInterface, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Set to this activity in onCreate before initView runs, so initLayoutManger receives a
     * non-null context.
     */
    public Context mContext;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected RecyclerView mRecyclerView;
    public static final int ACTION_REFRESH =1;
    public static final int ACTION_LOADMORE =2;
    /**
     * Paging state left to subclasses: pageIndex starts at PAGEFIRSTINDEX, so pages count from 1,
     * with 20 items per page and totalPage 0 until a subclass sets it.
     */
    public static final int PAGEFIRSTINDEX = 1;
    protected int pageSize =  20;
    protected int pageIndex = PAGEFIRSTINDEX;
    protected int totalPage = 0;

    /**
     * The RecyclerView holds this wrapper rather than mAdapter; initView builds it from mAdapter
     * and the layout manager.
     */
    private RcvAdapterWrapper wrapper;
    protected RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> mAdapter = null;

    protected FrameLayout toolbarContainer;
    protected FrameLayout bottomContainer;
    /**
     * Static, so one dialog is shared by every activity of this class; showDialog creates it
     * lazily and disMissDialog clears it.
     */
    private static DefineCustomProgressDialog myprogressDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide swipeToLoadLayout, toolbar_container, bottom_container and
        // swipe_target, which initView looks up.
        setContentView(R.layout.layout_common_recyclerview);
        mContext=this;
        // Registered here and removed again through finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        // initData runs after initView, so data loading in a subclass can already use mAdapter and
        // the views.
        initView();
        initData();
    }

    public void onResume() {
        super.onResume();
        // Analytics page tracking started here is ended by the matching calls in onPause.
        MobclickAgent.onResume(this);
        TCAgent.onPageStart(this, getClass().getName());
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPageEnd(this, getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }



    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        toolbarContainer= (FrameLayout) findViewById(R.id.toolbar_container);
        bottomContainer= (FrameLayout) findViewById(R.id.bottom_container);
        mRecyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Both gestures start off; a subclass turns them on through setRefreshEnabled and
        // setLoadMoreEnabled.
        swipeToLoadLayout.setRefreshEnabled(false);
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // The layout manager must be set before the wrapper is built, because the wrapper takes
        // getLayoutManager().
        mRecyclerView.setLayoutManager(initLayoutManger());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // setAdapter is called only here, once per initView, and its result is kept in mAdapter.
        mAdapter= setAdapter();
        wrapper=new RcvAdapterWrapper(mAdapter,mRecyclerView.getLayoutManager());
        mRecyclerView.setAdapter(wrapper);
        View view= addToolbar();
        // The default hooks return null, which leaves the containers as inflated; a returned view
        // replaces whatever the container already holds.
        if(view!=null&&toolbarContainer!=null){
            toolbarContainer.removeAllViews();
            toolbarContainer.addView(view);
        }
        view=addBottomView();
        if(view!=null&&bottomContainer!=null){
            bottomContainer.removeAllViews();
            bottomContainer.addView(view);
        }
    }

    /**
     * 动态添加toolbar
     */
    public View addToolbar() {
        return null;
    }
    /**
     * 动态添加底部layout
     */
    public View addBottomView(){
        return null;
    }

    /**
     * 初始化layoutManger
     */
    protected RecyclerView.LayoutManager initLayoutManger(){
        // Vertical linear list by default; a subclass overrides this method to use another
        // manager.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }


    /**
     * 显示加载对话框
     */
    public static void showDialog(Context context) {
        try {
            if (myprogressDialog == null) {
                // Built once with the str_loading message and reused by later calls until
                // disMissDialog clears it.
                myprogressDialog = DefineCustomProgressDialog.createDialog(context).setMessage(context.getString(R.string.str_loading));
            }
            // A dialog that is already showing is dismissed first, then moved to the new context
            // and shown again.
            if (myprogressDialog != null && myprogressDialog.isShowing())
                myprogressDialog.dismiss();
            myprogressDialog.updateContext(context);
            myprogressDialog.show();

        } catch (Exception ex) {
            // Failures are printed and swallowed, so the caller never sees an exception.
            ex.printStackTrace();
        }
    }

    /**
     * 显示加载对话框
     */
    public static void showDialog(Context context, String msg) {
        try {
            if (myprogressDialog == null) {
                // The message is set again below, because a reused dialog would otherwise keep the
                // text from an earlier call.
                myprogressDialog = DefineCustomProgressDialog.createDialog(context).setMessage(msg);
            }
            if (myprogressDialog != null && myprogressDialog.isShowing())
                myprogressDialog.dismiss();
            myprogressDialog.updateContext(context);
            myprogressDialog.setMessage(msg);
            myprogressDialog.show();

        } catch (Exception ex) {

        }
    }

    /**
     * 关闭对话框
     */
    public static void disMissDialog() {
        try {
            // Only a dialog that is showing is dismissed and dropped; one that exists but is
            // hidden stays for reuse.
            if (myprogressDialog != null && myprogressDialog.isShowing()) {
                myprogressDialog.dismiss();
                // Dropping the instance makes the next showDialog call create a fresh dialog.
                myprogressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置下拉刷新是否可用
     */
    protected void setRefreshEnabled(boolean isDisable){
        // The value is passed on as-is, so true turns pull-to-refresh on; before initView the
        // layout is null and the call does nothing.
        if(swipeToLoadLayout!=null)
            swipeToLoadLayout.setRefreshEnabled(isDisable);
    }

    /**
     * 设置上拉加载是否可用
     */
    protected void setLoadMoreEnabled(boolean isDisable){
        if(swipeToLoadLayout!=null)
            swipeToLoadLayout.setLoadMoreEnabled(isDisable);
    }

    /**
     * 设置下拉刷新状态
     */
    protected void setRefreshing(boolean isWield){

        // true shows the refresh indicator and false hides it; calls made before initView are
        // ignored.
        if(swipeToLoadLayout!=null)
            swipeToLoadLayout.setRefreshing(isWield);
    }

    /**
     * 上拉加载加载状态
     */
    protected void setLoadingMore(boolean isWield){
        // Same null guard as above; false ends the load-more indicator.
        if(swipeToLoadLayout!=null)
            swipeToLoadLayout.setLoadingMore(isWield);
    }

    /**
     * 子类adapter
     */
    protected abstract RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> setAdapter();


}
