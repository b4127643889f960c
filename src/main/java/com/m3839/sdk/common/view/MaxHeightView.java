/*
 * A ScrollView that caps its own height. The cap comes from the hykb_max_height layout attribute,
 * or from ScreenUtils.dip2px(context, 180) when that attribute is missing, zero or negative.
 * onMeasure clamps the height the parent offers to this cap and then lets ScrollView measure as
 * usual.
 */
package com.m3839.sdk.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.ScreenUtils;

public class MaxHeightView extends ScrollView {
	private static final float DEFAULT_MAX_RATIO = 0.6f;
	private static final float DEFAULT_MAX_HEIGHT = 0;// 最大高度(单位：px)
	private float mMaxRatio = DEFAULT_MAX_RATIO;
	private float mMaxHeight = DEFAULT_MAX_HEIGHT;

	public MaxHeightView(Context context) {
		super(context);
		init(context, null);
	}

	public MaxHeightView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		init(context, attributeSet);
	}

	public MaxHeightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// Attributes are read only when the view is inflated from XML; the code-only
			// constructor skips straight to the fallback.
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HykbMaxHeightView, 0,
					0);
			mMaxHeight = typedArray.getDimensionPixelSize(R.styleable.HykbMaxHeightView_hykb_max_height, 0);
			typedArray.recycle();
		}
		if (mMaxHeight <= 0) {
			mMaxHeight = ScreenUtils.dip2px(context, 180);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		// All three modes use the same clamp; with a cap of 360 px, an offered 800 becomes 360 and
		// an offered 200 stays 200.
		if (mode == MeasureSpec.EXACTLY) {// match_parent , accurate
			size = size <= mMaxHeight ? size : (int) mMaxHeight;
		}
		if (mode == MeasureSpec.UNSPECIFIED) {
			size = size <= mMaxHeight ? size : (int) mMaxHeight;
		}
		if (mode == MeasureSpec.AT_MOST) {// wrap_content
			size = size <= mMaxHeight ? size : (int) mMaxHeight;
		}
		// The original mode is kept, so EXACTLY yields exactly the clamped height, while AT_MOST
		// lets the content be shorter.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, mode));
	}
}
