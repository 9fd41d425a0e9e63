package com.selviro.mmkpad.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.selviro.mmkpad.net.http.OkHttp;

import java.io.Serializable;

/**
 * Base fragment that must be hosted by a BaseActivity. It delegates navigation and the HTTP client
 * to that host. The inflated view is kept across onCreateView calls, so injection and init run
 * once, while initUpdate runs every time the view is handed back.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected View mView;
    protected LocalBroadcastManager localBroadcastManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is reused, it is first detached from its old parent, because a view cannot
        // be added to a second parent while it still has one.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {

            mView = inflater.inflate(setLayoutId(), container, false);
            ViewUtils.inject(this, mView);
            localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
            // Runs only on first inflation, after injection, so it can use the bound views and the
            // broadcast manager.
            init();
        }
        // Called on every onCreateView, including when the cached view is reused, so per-display
        // refreshes belong in this method rather than in init.
        initUpdate();
        LogUtils.e("activity::" + toString());
        return mView;
    }

    protected abstract void init();

    protected abstract int setLayoutId();

    public void initUpdate() {
    }


    public OkHttp getHttp() {
        // Shares the host activity's lazily created client.
        return mActivity.getHttp();
    }


    @Override
    public void onResume() {
        super.onResume();
        setonResume();
    }

    protected void setonResume() {

    }



    public void showActivity(Class<?> cl) {
        mActivity.showActivity(cl);
    }

    public void showActivity(Class<?> cl, Serializable obj) {
        mActivity.showActivity(cl, obj);
    }

    public void showActivity(Class<?> cl, String title, String url) {
        mActivity.showActivity(cl, title, url);
    }

    public void showActivitySetResult(Class<?> cl, int requestCode, Serializable obj) {
        Intent intent = new Intent(mActivity, cl);
        if (obj != null) {
            intent.putExtra("value", obj);
        }
        // Uses the fragment's own startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void showActivitySetResult(Class<?> cl, int requestCode) {
        Intent intent = new Intent(mActivity, cl);
        startActivityForResult(intent, requestCode);
    }


}
