package com.m3839.sdk.anti;

public final class AntiCheckPresenter implements IAntiPresenter {

    public static final String TAG = "d0";
    public IAntiView view;

    public AntiCheckModel model = new AntiCheckModel();

    public AntiCheckPresenter(IAntiView view) {
        this.view = view;
    }

    public static IAntiView getView(AntiCheckPresenter presenter) {
        return presenter.view;
    }

}
