/*
 * Builds a dialog from a shared frame layout: the subclass's body layout is inflated into the
 * content area, and an optional footer layout into the bottom area. Subclasses supply getLayoutId
 * and may override getBottomLayoutId.
 */
package com.m3839.sdk.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.m3839.sdk.common.R;

public abstract class AbstractBodyDialog extends AbstractBlankDialog {
    /**
     * Holds the simple name of the runtime subclass, not of this class.
     */
    public String TAG = this.getClass().getSimpleName();
    public LinearLayout bottomLayout;

    public abstract int getLayoutId();

    public int getBottomLayoutId() {
        return 0;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);

        LinearLayout contentLayout =  view.findViewById(R.id.dialog_content_layout);
        bottomLayout = view.findViewById(R.id.dialog_bottom_layout);
        contentLayout.addView(View.inflate(getContext(), getLayoutId(), null));
        // A bottom layout id of 0, the default, means no footer, so the bottom area is set to GONE
        // and takes no space.
        if (getBottomLayoutId() > 0) {
            View bottomView = View.inflate(getContext(), getBottomLayoutId(), null);
            bottomLayout.addView(bottomView);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getBlankLayoutId() {
        return R.layout.hykb_common_dialog_abstract_body;
    }
}
