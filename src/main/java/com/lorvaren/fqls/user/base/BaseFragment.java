/*
 * Base for the app's fragments. In onCreate it stores the host activity as a Context and as an
 * AppCompatActivity. Subclasses build their view in createView; ButterKnife binds to that view
 * once it exists, and initData runs after the host activity is created. setUserVisibleHint
 * together with isViewCreated drives onLazyLoad, which fires when the fragment becomes visible
 * after its view exists.
 */
package com.lorvaren.fqls.user.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * @description fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Static, so it holds the simple class name of whichever fragment ran onCreate last, shared
     * across all subclasses.
     */
    protected static String tag;

    protected Context context;

    private View rootView;
    private Activity activity;
    private AppCompatActivity appCompatActivity;
    protected LayoutInflater layoutInflater;

    protected boolean isVisibleToUser; // fragment当前是否可见
    protected boolean isViewCreated; // fragment是否创建完成

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = this.getClass().getSimpleName();

        activity = getActivity();
        context = activity;
        // This cast throws ClassCastException if the host is not an AppCompatActivity.
        appCompatActivity = (AppCompatActivity) activity;

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = getLayoutInflater(savedInstanceState);
        rootView = createView(inflater, container, savedInstanceState);
        return rootView;
    }

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isViewCreated is never reset, so it stays true after the view is destroyed.
        isViewCreated = true;
        // Binds to rootView, the view returned by createView, rather than the view parameter.
        ButterKnife.bind(this, rootView); // 控件映射
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onViewCreated, so the bound views are ready when initData
        // runs.
        initData(savedInstanceState);// 初始化数据
    }

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hint that arrives before onViewCreated is only recorded, because onViewCreated does
        // not call onLazyLoad; that first load waits for the next true hint. Each true hint after
        // creation calls onLazyLoad again, since nothing limits it to once.
        if (this.isVisibleToUser && isViewCreated) { // 获取创建完成后
            // 加载数据
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
