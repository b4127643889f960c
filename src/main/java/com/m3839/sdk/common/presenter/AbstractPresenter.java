/*
 * Base presenter pairing a view and a model: construction fills model from the subclass's
 * initModel, then stores the view.
 */
package com.m3839.sdk.common.presenter;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.IBasePresenter;
import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * Mvp Presenter抽象类
 */
public abstract class AbstractPresenter<R extends IBaseView, T extends IBaseModel> implements IBasePresenter {

    public final String TAG = getClass().getSimpleName();

    public R view;

    public T model;

    /**
     * initModel runs before view and the subclass's own fields are set, so it must not read them.
     */
    public AbstractPresenter(R view) {

        getModel();

        this.view = view;
    }

    public void getModel() {
        model = initModel();
    }

    public abstract T initModel();

}
