package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for com.classic.common:multiple-status-view, which no registry serves. Its XML child is
 * the content; it switches between that and a loading, an error and a no-network view, and a tap
 * on the error or no-network view calls the retry listener.
 */
public class MultipleStatusView extends RelativeLayout {
    private View loadingView, errorView, noNetworkView;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = add(new ProgressBar(getContext()));
        }
        show(loadingView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = add(retryView("加载失败，点击重试"));
        }
        show(errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = add(retryView("网络不可用，点击重试"));
        }
        show(noNetworkView);
    }

    public void showContent() {
        show(null);
    }

    /** Shows the given status view, or the content when it is null, and hides the rest. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean content = child != loadingView && child != errorView && child != noNetworkView;
            child.setVisibility(child == status || (status == null && content) ? VISIBLE : GONE);
        }
    }

    private View add(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
        return view;
    }

    private View retryView(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        });
        return view;
    }
}
