/*
 * Base for full-width, non-cancelable dialogs hosted as fragments. show(Activity) adds the
 * instance to the activity's fragment manager under its simple class name, or re-shows a fragment
 * already added with that tag. onCreate applies the theme. onCreateView inflates the layout and
 * runs the initView, initUI and initAfterUI hooks in that order. onStart sizes the window, hides
 * the system bars and installs the back-key handler.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ScreenUtils;

import java.lang.reflect.Field;

/**
 * 空白对话框
 */
public abstract class AbstractBlankDialog extends DialogFragment {
    /**
     * Also the fragment tag used by show; being the simple class name, two instances of one
     * subclass share a tag and show adds only the first.
     */
    public String TAG = getClass().getSimpleName();
    public Activity activity;
    public View view;

    /**
     * Uses the same simple-name tag as show, so passing a subclass's class returns the instance
     * shown for it, or null if none was added.
     */
    public static Fragment getCacheFragment(Activity activity, Class classz) {
        return activity.getFragmentManager().findFragmentByTag(classz.getSimpleName());
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss tolerant variant, so dismissing after the
        // activity saved its state does not throw.
        this.dismissAllowingStateLoss();
    }

    @Override
    public Context getContext() {
        // Returns the activity stored by show or onCreate rather than the framework's context;
        // getDialogWidth reads it, so it is null until one of those has run.
        return activity;
    }

    public boolean isShowing() {
        return this.isVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.setStyle(DialogFragment.STYLE_NO_TITLE, getThemeId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getBlankLayoutId(), container);
        // Zero, which AbstractWebDialog returns, or any non-positive id means no background is
        // applied.
        if (getBackground() > 0) {
            view.setBackgroundResource(getBackground());
        }
        // The hooks run in this order, so views bound in initView are ready when initUI configures
        // them.
        initView(savedInstanceState);
        initUI();
        initAfterUI();
        return view;
    }

    public void onKeyCodeBackListener() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // By default the width is the full screen width and the height wraps content.
            getDialog().getWindow().setLayout(getDialogWidth(), getDialogHeight());
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            softInputAttribute();
            setSystemUi();
            // Reset on every start, which overrides any earlier call to setCancelable or
            // setCanceledOnTouchOutside.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Runs for each back-key event, down and up alike; the returned value,
                        // true by default, consumes the event so the dialog stays open.
                        onKeyCodeBackListener();
                        return isBanKeyCodeBack();
                    }
                    return false;
                }
            });
        }
    }

    public abstract int getBackground();

    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_body;
    }

    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogWidth() {
        return ScreenUtils.getScreenWidth(getContext());
    }

    public int getThemeId() {
        return R.style.CommonDlgTheme;
    }

    public void initUI() {
    }

    /**
     * 初始化View
     */
    public void initView(Bundle bundle) {
    }

    /**
     * 初始化之后执行
     */
    public void initAfterUI() {
    }

    public boolean isBanKeyCodeBack() {
        return true;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Acts on the Dialog directly, so getDialog must already be non-null.
        getDialog().setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        getDialog().setCanceledOnTouchOutside(cancelable);
    }

    public void setSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 软键盘模式
     */
    public void softInputAttribute() {
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public <T extends View> T findViewById(int viewId) {
        // Searches the inflated root, so it works only after onCreateView; the cast is unchecked.
        return (T) view.findViewById(viewId);
    }

    public AbstractBlankDialog show(Activity activity) {
        // Stored before the transaction so getContext works before onCreate runs.
        this.activity = activity;
        LogUtils.i(TAG, "dialog show:" + this.getClass().getName());
        try {
            Class classz = DialogFragment.class;

            // Resets DialogFragment's private mDismissed and mShownByMe flags to false by
            // reflection; if a field is absent, the exception is printed and showing goes on.
            Field mDismissed = classz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);

            Field mShownByMe = classz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fragment cachedFragment = activity.getFragmentManager().findFragmentByTag(TAG);
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        LogUtils.i(TAG, "dialog show: " + (cachedFragment == null ? "== null" : "!= null isadded:" + cachedFragment.isAdded()));
        // When a fragment with this tag is already attached, that fragment is shown and this
        // instance is not added, yet this is still returned.
        if (cachedFragment != null && cachedFragment.isAdded()) {
            fragmentTransaction.show(cachedFragment);
        } else {
            fragmentTransaction.add(this, TAG);
        }
        // Committing while allowing state loss means a show after onSaveInstanceState does not
        // throw, but the transaction may be dropped.
        fragmentTransaction.commitAllowingStateLoss();
        return this;
    }
}
