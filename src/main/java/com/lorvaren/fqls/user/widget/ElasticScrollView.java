/*
 * Adds a rubber-band pull to a ScrollView: when a drag begins at, or reaches, the top or bottom,
 * the first child is shifted by half the finger movement. On release it animates back to the
 * position recorded at the last layout. The touch code only watches events and always hands them
 * on to the normal scroll logic.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView {
	private View contentView;
	private Rect originalBounds = new Rect();
	private float touchStartY;
	private boolean atTop = false;
	private boolean atBottom = false;
	private boolean pulled = false;

	public ElasticScrollView(Context context) {
		super(context);
	}

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// Only a child present after inflation is tracked; with none, every touch passes
			// straight to the ScrollView.
			contentView = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (contentView != null) {
			originalBounds.set(contentView.getLeft(), contentView.getTop(),
					contentView.getRight(), contentView.getBottom());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				atTop = isAtTop();
				atBottom = isAtBottom();
				touchStartY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				if (atTop || atBottom) {
					// Measured from where the edge was reached, not from the down point, because
					// the else branch keeps moving touchStartY until then.
					int deltaY = (int) (ev.getY() - touchStartY);
					boolean enoughToRecover =
							(atTop && deltaY > 0) ||
							(atBottom && deltaY < 0) || (atBottom && atTop);
					if (enoughToRecover) {
						// move the content by half the drag distance
						int offset = (int) (deltaY * 0.5f);
						// A 40 px pull moves the content 20 px.
						contentView.layout(originalBounds.left, originalBounds.top + offset,
								originalBounds.right, originalBounds.bottom + offset);
						pulled = true;
					}
				} else {
					touchStartY = ev.getY();
					atTop = isAtTop();
					atBottom = isAtBottom();
				}
				break;

			case MotionEvent.ACTION_UP:
				if (pulled) {
					// Moves from the dragged top to the recorded one over 300 ms, while the layout
					// itself is reset at once on the next line.
					TranslateAnimation ta = new TranslateAnimation(0, 0,
							contentView.getTop(), originalBounds.top);
					ta.setDuration(300);
					contentView.startAnimation(ta);
					contentView.layout(originalBounds.left, originalBounds.top,
							originalBounds.right, originalBounds.bottom);
					atTop = false;
					atBottom = false;
					pulled = false;
				}
				break;
		}

		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		return getScrollY() == 0 || (contentView.getHeight() < getHeight() + getScrollY());
	}

	private boolean isAtBottom() {
		// Example: content 1000 px tall, view 600 px, scrollY 400 gives 1000 <= 1000, so the view
		// counts as at the bottom.
		return contentView.getHeight() <= getHeight() + getScrollY();
	}
}
