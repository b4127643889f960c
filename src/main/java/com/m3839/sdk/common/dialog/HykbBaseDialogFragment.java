/*
 * Full-screen dialog base that resolves its style, layout and view ids by resource name through
 * ResourcesUtils instead of R constants. The lifecycle drives the subclass hooks in a fixed order.
 * onCreate sets the style and then calls parseArgs. onCreateView inflates the layout named by
 * getLayoutName and calls initView, setContent and initListener. onStart fills the screen, hides
 * the system bars and blocks cancelling and, by default, the back key. show reuses a fragment
 * already added under the same tag instead of adding a second one.
 */
package com.m3839.sdk.common.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m3839.sdk.common.util.ResourcesUtils;

import java.lang.reflect.Field;

/**
 * Hykb Dialog基类
 */
@Deprecated
public abstract class HykbBaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, ResourcesUtils.getStyleId(getActivity(),"CommonDlgTheme"));
        // Runs before onCreateView, so fields parsed here are ready for initView and setContent.
        parseArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is resolved at runtime from the name the subclass returns.
        View view = inflater.inflate(ResourcesUtils.getLayoutId(getActivity(), getLayoutName()), container);
        initView(view);
        setContent();
        initListener();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setSystemUi();
            getDialog().setCanceledOnTouchOutside(false);
            // Outside touches and cancel are disabled on every start; the back key is handled only
            // by the listener below.
            getDialog().setCancelable(false);
            //监听返回事件
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning true, the default, consumes the event and stops the dialog's
                        // own back handling; this class has no other back callback.
                        return isInterceptBackEvent();
                    }
                    return false;
                }
            });

        }
    }

    /**
     * 是否拦截返回按钮
     */
    public boolean isInterceptBackEvent() {
        return true;
    }

    /**
     * 解析传过来的数据
     */
    public abstract void parseArgs();

    public abstract String getLayoutName();

    public abstract void initView(View view);

    public abstract void setContent();

    public abstract void initListener();

    public void setSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void dismiss() {
        this.dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            Class classz = DialogFragment.class;

            // Resets the private mDismissed and mShownByMe flags by reflection, as
            // AbstractBlankDialog.show does; a missing field only prints a stack trace.
            Field mDismissed = classz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this,false);

            Field mShownByMe = classz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Fragment cachedFragment = manager.findFragmentByTag(tag);

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // When the tag is already attached, only the existing fragment is shown and this instance
        // is not added.
        if( cachedFragment != null && cachedFragment.isAdded()){
            fragmentTransaction.show(cachedFragment);
        }else{
            fragmentTransaction.add( this,tag);
        }

        // Allowing state loss lets a show after onSaveInstanceState proceed without throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }
    public int getId(String name){
        // Looks up an id by resource name through the host activity, so the fragment must be
        // attached.
        return ResourcesUtils.getId(this.getActivity(), name);
    }

}
