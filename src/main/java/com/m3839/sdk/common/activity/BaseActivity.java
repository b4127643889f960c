/*
 * Abstract base activity that applies the orientation held by CommonMananger, registers itself
 * with ActivityStackManager and inflates the subclass's landscape or portrait layout. On destroy
 * it unregisters itself and detaches click listeners.
 */
package com.m3839.sdk.common.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.m3839.sdk.common.CommonMananger;

public abstract class BaseActivity extends Activity {

    /**
     * 横屏
     */
    public abstract int getLandLayoutId();

    /**
     * 竖屏
     */
    public abstract int getPortLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //设置屏幕方向
        setRequestedOrientation(CommonMananger.getInstance().getOrientation());
        // Orientation is requested before super.onCreate. The layout below is landscape only for
        // exactly SCREEN_ORIENTATION_LANDSCAPE, and any other value gets the portrait layout.
        super.onCreate(savedInstanceState);
        //添加到 Activity 管理栈
        ActivityStackManager.getInstance().addActivity(this);
        //设置布局
        setContentView(CommonMananger.getInstance().getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                getLandLayoutId() : getPortLayoutId());
    }

    /**
     * 处理回收逻辑
     */
    @Override
    public void onDestroy() {
        //从 Activity 管理栈中移除
        ActivityStackManager.getInstance().finishActivity(this);
        releaseViewEvent(getWindow().getDecorView());
        super.onDestroy();
    }

    /**
     * 递归移除 View 事件
     */
    public void releaseViewEvent(View v) {
        // Only children of a ViewGroup are cleared, so the view passed in keeps its own listener;
        // the method recurses through every nested group.
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View innerView = viewGroup.getChildAt(i);
                innerView.setOnClickListener(null);
                releaseViewEvent(innerView);
            }
        }
    }
}
