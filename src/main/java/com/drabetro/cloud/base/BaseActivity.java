/*
 * Template for screens. onCreate sets the layout from getLayoutId, then calls initData, initView
 * and afterViewInit in that order, so the views exist before initView and the data is loaded
 * before the views use it.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cmstopcloud.librarys.utils.ToastUtils;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Set before the hooks run, so callbacks created inside them can use activity.
        activity = this;
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    /**
     * Generic, so callers get the view type without a cast.
     */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected void showToast(String msg) {
        ToastUtils.show(this, msg);
    }
}
