/*
 * Builds a text input row from an inflated layout: a left icon, an EditText, a clear button and a
 * show/hide toggle. init runs a fixed order (read XML attributes, inflate and find views, apply
 * the attributes, then attach listeners) because each step uses fields set by the one before it.
 * After that, the clear button's visibility follows the text, both while typing and through
 * setText, and the toggle swaps the input type between masked and visible password.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvaren.fqls.user.R;

/**
 * 用户自定义填写EditText
 */
public class CustomEditTextLayout extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private int leftImageRes = R.mipmap.ic_login_password;
	private int deleteImageRes = R.mipmap.ic_login_delete;
	private int lookImageRes = R.mipmap.ic_login_not_look;
	private boolean showDelete = true;
	private boolean showLook = true;
	private boolean isLook = false;
	/**
	 * -1 means the XML did not set it, and applyAttributes then leaves the EditText's own input
	 * type in place; hintColor uses the same marker.
	 */
	private int inputType;
	private String hint;
	private int hintColor;

	private ImageView leftImage;
	private ImageButton editDeleteBtn;
	private ImageButton editLookBtn;
	private EditText editText;

	public CustomEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public CustomEditTextLayout(Context context) {
		this(context, null);
	}

	public CustomEditTextLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		readAttributes(attrs);
		findViews();
		applyAttributes();
		bindListeners();
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextLayout);
		leftImageRes = array.getResourceId(2, leftImageRes);
		deleteImageRes = array.getResourceId(3, deleteImageRes);
		lookImageRes = array.getResourceId(4, lookImageRes);
		showDelete = array.getBoolean(6, showDelete);
		showLook = array.getBoolean(5, showLook);
		inputType = array.getInt(1, -1);
		hint = array.getString(0);
		hintColor = array.getInt(7, -1);
		array.recycle();
	}

	private void findViews() {
		LayoutInflater.from(context).inflate(R.layout.view_custom_edittext_layout, this, true);
		leftImage = (ImageView)findViewById(R.id.img_left);
		editDeleteBtn = (ImageButton)findViewById(R.id.ibt_delete);
		editLookBtn = (ImageButton)findViewById(R.id.ibt_look);
		editText = (EditText) findViewById(R.id.edt_input);
	}

	private void applyAttributes() {
		if (leftImageRes != -1) {
			leftImage.setImageResource(leftImageRes);
		}

		// With showDelete false the button is hidden here, and updateDeleteVisibility never shows
		// it again.
		if (showDelete && deleteImageRes != -1) {
			editDeleteBtn.setImageResource(deleteImageRes);
		}else {
			editDeleteBtn.setVisibility(GONE);
		}

		if (showLook && lookImageRes != -1) {
			editLookBtn.setVisibility(VISIBLE);
			editLookBtn.setImageResource(lookImageRes);
		} else {
			editLookBtn.setVisibility(GONE);
		}

		if (inputType != -1) {
			editText.setInputType(inputType);
		}

		if (hint != null) {
			editText.setHint(hint);
		}

		if (hintColor != -1) {
			editText.setHintTextColor(hintColor);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener through bindListeners, so the view id picks the action;
		// clearing the text also fires the watcher, which hides the clear button.
		switch (v.getId()) {
			case R.id.ibt_delete:
				editText.setText("");
				break;

			case R.id.ibt_look:
				togglePasswordVisibility();
				break;
		}
	}

	private void bindListeners() {
		editLookBtn.setOnClickListener(this);
		editDeleteBtn.setOnClickListener(this);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, including programmatic setText calls.
				updateDeleteVisibility(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void updateDeleteVisibility(String text) {
		if (showDelete) {
			if (!TextUtils.isEmpty(text)) {
				editDeleteBtn.setVisibility(text.length() > 0 ? VISIBLE : GONE);
			}else {
				editDeleteBtn.setVisibility(GONE);
			}
		}
	}

	/**
	 * isLook starts false, so the first tap switches to visible-password text and the open-eye
	 * icon, and the next tap goes back to masked; either branch replaces any input type applied
	 * from XML.
	 */
	private void togglePasswordVisibility() {
		isLook = !isLook;
		if (isLook) {
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					| InputType.TYPE_CLASS_TEXT);
			editLookBtn.setImageResource(R.mipmap.ic_login_look);
		} else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			editLookBtn.setImageResource(R.mipmap.ic_login_not_look);
		}
	}

	public String getText() {
		// Trimmed, so leading and trailing spaces never reach callers.
		return editText.getText().toString().trim();
	}

	public void setText(String text) {
		editText.setText(text);
		// Checks the trimmed text after the watcher has already seen the raw text: setting "  "
		// first shows the clear button through the watcher, then this call hides it again.
		updateDeleteVisibility(getText());
	}

	public void setText(int res) {
		editText.setText(res);
		updateDeleteVisibility(getText());
	}
}
