/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served by any registry): a RecyclerView
   adapter that inflates one item layout per row and binds it through convert, with header, footer and empty
   views as extra rows, row and child clicks reported to the list's SimpleClickListeners, and an optional
   animation for rows that appear for the first time. */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Load animations for openLoadAnimation(int). */
    public static final int ALPHAIN = 1, SCALEIN = 2, SLIDEIN_BOTTOM = 3, SLIDEIN_LEFT = 4, SLIDEIN_RIGHT = 5;
    /** View types of the extra rows. */
    public static final int HEADER_VIEW = 0x111, FOOTER_VIEW = 0x333, EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private FrameLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    /** 0 while no load animation is open. */
    private int mAnimationType;
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one data item to its row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        // This refreshes the whole list with notifyDataSetChanged(), unlike the library, which
        // notifies only the inserted range, so RecyclerView plays no insert animation here.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // This refreshes the whole list with notifyDataSetChanged(), unlike the library, which
        // notifies only the removed row and the rows after it, so no remove animation plays here.
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) mHeaderLayout = newRowLayout(header.getContext());
        detach(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Sets the first footer view, replacing the one set before. */
    public void setFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newRowLayout(footer.getContext());
        if (footer.getParent() != mFooterLayout) {
            if (mFooterLayout.getChildCount() > 0) mFooterLayout.removeViewAt(0);
            detach(footer);
            mFooterLayout.addView(footer, 0);
        }
        notifyDataSetChanged();
    }

    /** The empty view is the only row while the data is empty. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void openLoadAnimation() {
        mAnimationType = ALPHAIN;
    }

    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmptyShown()) return 1;
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) return EMPTY_VIEW;
        int index = position - getHeaderLayoutCount();
        if (index < 0) return HEADER_VIEW;
        return index < mData.size() ? getDefItemViewType(index) : FOOTER_VIEW;
    }

    /** The view type of the data item at this index of getData(). */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    private static boolean isExtraRow(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) return createBaseViewHolder(detach(mHeaderLayout));
        if (viewType == FOOTER_VIEW) return createBaseViewHolder(detach(mFooterLayout));
        if (viewType == EMPTY_VIEW) return createBaseViewHolder(detach(mEmptyLayout));
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.adapter = this;
        // Row clicks go through the row's own listeners, so a tap and performClick() report alike.
        holder.itemView.setOnClickListener(v -> routeClick(holder, v, SimpleClickListener.ITEM_CLICK));
        holder.itemView.setOnLongClickListener(v -> routeClick(holder, v, SimpleClickListener.ITEM_LONG_CLICK));
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (!isExtraRow(holder.getItemViewType())) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    /** Reports a click on a data row or on one of its registered child views to the list's item-touch listeners. */
    boolean routeClick(BaseViewHolder holder, View view, int kind) {
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();
        if (mRecyclerView == null || position < 0 || position >= mData.size()) return false;
        SimpleClickListener.dispatch(mRecyclerView, this, view, position, kind);
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) mRecyclerView = null;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (mAnimationType == 0 || isExtraRow(holder.getItemViewType()) || position <= mLastAnimatedPosition) return;
        mLastAnimatedPosition = position;
        View view = holder.itemView;
        PropertyValuesHolder[] values;
        switch (mAnimationType) {
            case SCALEIN:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", .5f, 1f),
                        PropertyValuesHolder.ofFloat("scaleY", .5f, 1f)};
                break;
            case SLIDEIN_BOTTOM:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationY", view.getMeasuredHeight(), 0)};
                break;
            case SLIDEIN_LEFT:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationX", -view.getRootView().getWidth(), 0)};
                break;
            case SLIDEIN_RIGHT:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("translationX", view.getRootView().getWidth(), 0)};
                break;
            default:
                values = new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("alpha", 0f, 1f)};
        }
        ObjectAnimator.ofPropertyValuesHolder(view, values).setDuration(300).start();
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static <V extends View> V detach(V view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }
}
