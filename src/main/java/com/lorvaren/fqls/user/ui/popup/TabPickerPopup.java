/*
 * Two-column category picker: the left list shows top-level categories and the right list shows
 * the sons of the selected one. Selection lives in each CategoryBean's isclick flag, which the
 * constructor sets on the first entry and parent clicks rewrite so only the clicked entry is
 * flagged, after which the right list is swapped to that entry's sons. Picking a son posts it on
 * the default EventBus; neither click dismisses the popup.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.TabAdapter;
import com.lorvaren.fqls.user.adapter.TabSonAdapter;
import com.lorvaren.fqls.user.bean.CategoryBean;

import java.util.List;

public class TabPickerPopup extends PopupWindow {
    private RecyclerView parentTabView, sonTabView;
    private LinearLayoutManager parentLayoutManager, sonLayoutManager;
    private TabAdapter parentAdapter;
    private TabSonAdapter sonAdapter;
    private final View contentView;
    private List<CategoryBean> categories;
    private List<CategoryBean.SonsBean> currentSons;
    private final Context context;

    /**
     * categories must hold at least one entry or get(0) throws; the list is changed in place and
     * kept, so the caller's own list sees the isclick flags change.
     */
    public TabPickerPopup(List<CategoryBean> categories, Context context) {
        CategoryBean categoryBean = categories.get(0);
        // Marks the first category as selected, matching the sons loaded into the right list by
        // initLists.
        categoryBean.setIsclick(true);
        categories.set(0, categoryBean);
        this.categories = categories;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_tab_picker, null);
        // Has to be assigned before initLists, which builds both layout managers from this field.
        this.context = context;
        initWindow();
        initLists();

    }

    private void initWindow() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnim);

    }


    private void initLists() {
        parentTabView = (RecyclerView) contentView.findViewById(R.id.parent_tab);
        sonTabView = (RecyclerView) contentView.findViewById(R.id.son_tab);
        parentLayoutManager = new LinearLayoutManager(context);
        parentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        parentTabView.setLayoutManager(parentLayoutManager);
        // The parent adapter gets the same list object the click handler rewrites, so
        // notifyDataSetChanged alone is enough to refresh it.
        parentAdapter = new TabAdapter(R.layout.item_tab_picker, categories);
        parentTabView.setAdapter(parentAdapter);

        sonLayoutManager = new LinearLayoutManager(context);
        sonLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sonTabView.setLayoutManager(sonLayoutManager);
        // currentSons tracks the list shown on the right so the son click handler can map a
        // position to its bean.
        currentSons = this.categories.get(0).getSons();

        sonAdapter = new TabSonAdapter(R.layout.item_tab_picker, currentSons);
        sonTabView.setAdapter(sonAdapter);


        parentTabView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Walks every category so only the clicked position ends with isclick true;
                // clicking position 2 of 4 leaves 0, 1 and 3 false.
                for (int i = 0; i < categories.size(); i++) {
                    CategoryBean categoryBean = categories.get(i);
                    if (position == i) {
                        categoryBean.setIsclick(true);
                    } else {
                        categoryBean.setIsclick(false);
                    }
                    categories.set(i, categoryBean);
                }
                parentAdapter.notifyDataSetChanged();
                currentSons = categories.get(position).getSons();
                // The son adapter and currentSons are switched together; if they diverged, a son
                // click would read a bean from a different category.
                sonAdapter.setNewData(currentSons);
                sonAdapter.notifyDataSetChanged();

            }
        });
        sonTabView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes currentSons, which matches the adapter's data since the
                // last parent click.
                CategoryBean.SonsBean son = currentSons.get(position);
                Message message = new Message();
                // The chosen son travels in message.obj with what 10109, posted on the EventBus. The
                // popup stays open.
                message.what = 10109;
                message.obj = son;
                org.greenrobot.eventbus.EventBus.getDefault().post(message);
            }
        });

    }
}
