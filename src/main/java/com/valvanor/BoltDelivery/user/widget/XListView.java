/*
 * ListView with pull-to-refresh and load-more. Pulling the first row down past the header height
 * and letting go calls onRefresh; tapping the footer, or stopping a scroll on the last row, calls
 * onLoadMore while loading more is enabled. The header and footer are not selectable, so list
 * positions start at 1 for the first data row.
 */
package com.valvanor.BoltDelivery.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    // drag is slowed down so the header follows the finger at a little over half speed
    private final static float OFFSET_RADIO = 1.8f;

    private float mLastY = -1;
    private IXListViewListener mListViewListener;
    private XListViewHeader mHeaderView;
    private XListViewFooter mFooterView;
    // height the header must be pulled to before letting go refreshes
    private int mHeaderViewHeight;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        setOnScrollListener(this);
        mHeaderViewHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new XListViewHeader(context);
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the first adapter, so it stays the last row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        mHeaderView.setVisibleHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.setTime(time);
    }

    private void startLoadMore() {
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (!mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    int height = (int) (mHeaderView.getVisibleHeight() + deltaY / OFFSET_RADIO);
                    mHeaderView.setVisibleHeight(height);
                    mHeaderView.setState(height > mHeaderViewHeight
                            ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    setSelection(0);
                }
                break;
            default:
                mLastY = -1;
                if (!mPullRefreshing && getFirstVisiblePosition() == 0
                        && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                    // The header stays open at its own height until stopRefresh.
                    mPullRefreshing = true;
                    mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                    mHeaderView.setVisibleHeight(mHeaderViewHeight);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    mHeaderView.setVisibleHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll the user made ends here, so a short list does not load by itself.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
