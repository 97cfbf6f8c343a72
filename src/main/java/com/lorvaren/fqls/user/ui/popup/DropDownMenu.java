/*
 * Wraps a PopupWindow holding a ListView menu built from a list of maps, each giving an item's
 * text and an optional left icon. Callers build it with the menu data, attach an item click
 * listener, optionally set offsets, then show it below an anchor whose width sets the menu width;
 * dismissMenu closes it.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * PopupWindow 下拉菜单
 *
 */
public class DropDownMenu {

	private PopupWindow popupWindow;
	private ListView listView;
	/**
	 * Offsets passed to showAsDropDown; both stay 0 until setOffset is called.
	 */
	private int offsetX, offsetY;

	/**
	 * menus: 下拉菜单的条目信息， 包含n个map ,其中每个map都有以下参数： img: 菜单图片（int）, 图片为0不显示
	 * content: 显示内容(String)
	 */
	public DropDownMenu(Context context, List<Map<String, Object>> menus) {
		popupWindow = new PopupWindow(context);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		View layoutView = LayoutInflater.from(context).inflate(
				R.layout.lv_pw_menu, null);
		listView = (ListView) layoutView.findViewById(R.id.lv_pop_list);
		listView.setAdapter(new MenuAdapter(context, menus));
		// The popup is stored as the list's tag, so an item click listener handed the AdapterView
		// can reach the PopupWindow through it.
		listView.setTag(popupWindow);
		popupWindow.setContentView(layoutView);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void dismissMenu() {
		popupWindow.dismiss();
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * 显示在anchor的底下，宽度为anchor宽度除以xoff
	 */
	public void showBelowAnchor(View anchor, double xoff) {
		// Width is the anchor's width divided by xoff, truncated to int: an anchor 720 px wide
		// with xoff 2.0 gives a 360 px menu, and xoff 1.0 keeps the anchor's width.
		popupWindow.setWidth((int) (anchor.getWidth() / xoff));
		popupWindow.showAsDropDown(anchor, this.offsetX, this.offsetY);
		popupWindow.update();
	}

	class MenuAdapter extends BaseAdapter {

		private Context context;
		private List<Map<String, Object>> items;

		public MenuAdapter(Context context, List<Map<String, Object>> menus) {
			this.context = context;
			// A null menu list is replaced by an empty one, so getCount returns 0 and the menu
			// shows no rows.
			if (menus == null)
				menus = new ArrayList<>();
			this.items = menus;

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.lv_item_pw_menu, null);

				textView = (TextView) convertView
						.findViewById(R.id.tv_item_pw_menu);
				// The TextView is kept in the row's tag so a recycled row skips findViewById.
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			// Each map needs a non-null "content" value, since toString is called on it directly.
			textView.setText(items.get(position).get("content").toString());
			// "img" must hold an Integer resource id; 0 means no icon and is skipped, while a
			// missing key fails when unboxed.
			if ((Integer) items.get(position).get("img") != 0) {
				Drawable dra = context.getResources().getDrawable(
						(Integer) items.get(position).get("img"));
				// Bounds have to be set for setCompoundDrawables to draw the icon; the drawable's
				// minimum size is used.
				dra.setBounds(0, 0, dra.getMinimumWidth(),
						dra.getMinimumHeight());
				textView.setCompoundDrawables(dra, null, null, null);
			}
			return convertView;
		}

	}
}
