/*
 * Popup base that fades the host activity's window while the popup is showing. Each show overload
 * calls the platform show first and then runs an animator that moves the activity window's alpha
 * from 1.0 down to dimAlpha; dismiss reverses it back to 1.0. The context passed to the
 * constructor is the one whose window is faded, so it has to be an Activity.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class AlphaPopupWindow extends PopupWindow
{

	/**
	 * Alpha the host window reaches while the popup is up; both animators run between this value
	 * and 1.0.
	 */
	private float dimAlpha = 0.88f;

	protected Context context;

	public AlphaPopupWindow(Context context)
	{
		this.context = context;
	}

	@Override
	public void showAsDropDown(View anchor)
	{
		super.showAsDropDown(anchor);
		ValueAnimator showAnimator = createShowAnimator();
		showAnimator.start();
	}

	@Override
	public void showAsDropDown(View anchor, int xOff, int yOff)
	{
		super.showAsDropDown(anchor, xOff, yOff);
		ValueAnimator showAnimator = createShowAnimator();
		showAnimator.start();
	}

	@Override
	public void showAsDropDown(View anchor, int xOff, int yOff, int gravity)
	{
		super.showAsDropDown(anchor, xOff, yOff, gravity);
		ValueAnimator showAnimator = createShowAnimator();
		showAnimator.start();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		super.showAtLocation(parent, gravity, x, y);
		ValueAnimator showAnimator = createShowAnimator();
		showAnimator.start();
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		ValueAnimator dismissAnimator = createDismissAnimator();
		// The popup is already gone when this starts, so the 320 ms fade back to full opacity
		// plays on the activity window alone.
		dismissAnimator.start();
	}

	/**
	 * 创建显示动画
	 *
	 * @return ValueAnimator
	 */
	private ValueAnimator createShowAnimator()
	{
		ValueAnimator animator = ValueAnimator.ofFloat(1.0f, dimAlpha);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animator)
			{
				float alpha = (float) animator.getAnimatedValue();
				setWindowAlpha(alpha);
			}
		});
		// A new animator is built for every show and runs for 360 ms; dismiss builds its own 320
		// ms one.
		animator.setDuration(360);
		return animator;
	}

	/**
	 * 创建消失动画
	 *
	 * @return ValueAnimator
	 */
	private ValueAnimator createDismissAnimator()
	{
		ValueAnimator animator = ValueAnimator.ofFloat(dimAlpha, 1.0f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animator)
			{
				float alpha = (float) animator.getAnimatedValue();
				setWindowAlpha(alpha);
			}
		});
		animator.setDuration(320);
		return animator;
	}

	private void setWindowAlpha(float alpha)
	{
		// The cast throws ClassCastException unless the stored context is an Activity; an
		// application context would fail on the first animation frame.
		Activity activity = (Activity) getContext();
		Window window = activity.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = alpha;
		// The attributes are read, changed and written back; setAttributes is what makes the new
		// alpha take effect on the window.
		window.setAttributes(lp);
	}

	public Context getContext()
	{
		return context;
	}

}
