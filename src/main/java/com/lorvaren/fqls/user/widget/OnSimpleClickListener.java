/*
 * Gives BaseQuickAdapter's SimpleClickListener empty versions of all four item callbacks, so
 * subclasses override only the events they handle. It stays abstract, so it is only used through a
 * subclass.
 */
package com.lorvaren.fqls.user.widget;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;

/**
 * Item-touch listener for BaseQuickAdapter lists whose callbacks all do nothing, so a caller overrides only
 * the ones it needs.
 */
public abstract class OnSimpleClickListener extends SimpleClickListener {

    /**
     * Left empty, a callback makes that event do nothing for the list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
