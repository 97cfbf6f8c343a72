/*
 * Shows a divider whose label comes from a layout attribute: each constructor funnels into the
 * three-argument one, which reads the text, inflates the divider layout into this frame and copies
 * the text onto its label.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

public class CustomDividerLayout extends FrameLayout {
	private final Context context;

	private String text;
	private TextView textView;

	public CustomDividerLayout(Context context) {
		this(context, null);
	}

	public CustomDividerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomDividerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomDividerLayout);
		// Null when the attribute is absent from the XML; updateText then leaves the label as it
		// was inflated.
		text = array.getString(0);
		array.recycle();

		initView();
		updateText();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_custom_divider, this, true);
		textView = (TextView)view.findViewById(R.id.txt_divider);
	}

	private void updateText() {
		if (text != null) {
			textView.setText(text);
		}
	}
}
