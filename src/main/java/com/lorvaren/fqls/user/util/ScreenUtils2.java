/*
 * Returns the default display's size in pixels as a Point, with width in x and height in y.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils2 {
	
	public static Point getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point outSize = new Point();
		wm.getDefaultDisplay().getSize(outSize);
		return outSize;
	}

}
