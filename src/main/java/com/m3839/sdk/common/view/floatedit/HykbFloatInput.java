/*
 * Shows a floating input popup for an EditText and closes it once the soft keyboard goes away. The
 * constructor first creates and configures the popup, then registers a global layout listener on
 * the activity's decor view. Each layout pass subtracts the visible window frame's bottom from the
 * content view's height to get the covered height, and a change to zero or below dismisses the
 * popup. show() hands the target EditText to the popup, shows it at the given view and asks it to
 * open the keyboard.
 */
package com.m3839.sdk.common.view.floatedit;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

public class HykbFloatInput {
    private HykbFloatInputWindow inputWindow;
    private int mScreenHeight;
    // 用来计算窗口可视区域大小
    private int mOldHeight = -1;
    private int mNowHeight = -1;

    public HykbFloatInput(Activity activity) {
        initInputWindow(activity);
        initGlobal(activity);
    }

    /**
     * 方法描述：监听页面布局变化事件;
     */
    private void initGlobal(final Activity activity) {
        // 获取当前activity的根View
        final View decorView = activity.getWindow().getDecorView();
        final View rootView = activity.findViewById(android.R.id.content);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // 获取当前窗口可视区域大小
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // 计算出可见屏幕的高度
                int myHeight = rootView.getHeight();
                // 屏幕高度-可视区域高度=被键盘盖块的高度
                mNowHeight = myHeight - r.bottom;
                Log.i("FloatInputDebug", ",mNowh = " + mNowHeight + ",r.bottom = " + r.bottom + ",myHeight = " + myHeight);
                if (mOldHeight != -1) {
                    if (mNowHeight != mOldHeight) {
                        //前一次高度与当前高度不一致，说明键盘状态有变化了
                        boolean keyboardShow = mNowHeight > 0;
                        if (!keyboardShow) {
                            //没有键盘
                            if (inputWindow != null) {
                                inputWindow.dismiss();
                            }
                        }
                    }
                }
                mOldHeight = mNowHeight;
            }
        });
    }

    /**
     * 方法描述：初始化输入框窗口;
     */
    private void initInputWindow(final Activity activity) {
        inputWindow = new HykbFloatInputWindow(activity);
        // Needing the input method and being focusable let the popup take keyboard input, and
        // ADJUST_RESIZE shrinks it instead of letting the keyboard cover it.
        inputWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        inputWindow.setFocusable(true);
        inputWindow.setOutsideTouchable(true);
        inputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 方法描述：展示输入框窗口;
     */
    public void show(Activity activity, View view, EditText targetEdit) {
        if (inputWindow != null) {
            inputWindow.setTargetEdit(targetEdit);
            inputWindow.show(view);
            inputWindow.openKeyboard();
        }
    }

}
