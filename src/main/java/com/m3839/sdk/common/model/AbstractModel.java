/*
 * Base for MVP model classes: it holds the presenter passed at construction and a tag taken from
 * the runtime subclass's simple name.
 */
package com.m3839.sdk.common.model;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.IBasePresenter;

/**
 * Mvp Model抽象类
 */
public abstract class AbstractModel<T extends IBasePresenter> implements IBaseModel {

    public final String TAG = getClass().getSimpleName();

    public T presenter;

    public AbstractModel(T presenter) {
        this.presenter = presenter;
    }

}
