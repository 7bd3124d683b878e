/*
 * Runs the tab pages' setup in lifecycle order. onViewCreated stores the root view and saved
 * state, binds views, runs initViewsAndEvents, then registers with EventBus if needed. onResume
 * and onHiddenChanged both lead to callLazyInit, whose lazyInitDone flag limits lazyInit to once
 * per created view. onDestroyView undoes the registration.
 */
package com.ixvera.novo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.ToastUtils;

import java.lang.reflect.Method;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the tab pages: inflates the layout, binds its views before initViewsAndEvents(), calls
 * lazyInit() the first time the page is shown, and receives EventBus events while its view lives
 * when the page has @Subscribe methods.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    private View rootView;
    private Bundle savedState;
    /**
     * Reset in onViewCreated, so a page whose view is recreated runs lazyInit again for the new
     * view.
     */
    private boolean lazyInitDone;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View view, Bundle savedInstanceState);

    public abstract void lazyInit(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Precondition: the host context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        savedState = savedInstanceState;
        lazyInitDone = false;
        ButterKnife.bind(this, view);
        initViewsAndEvents(view, savedInstanceState);
        // Registration follows initViewsAndEvents, so events only reach a page whose views are set
        // up.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page resumed while visible; a page added hidden waits for onHiddenChanged.
        if (!isHidden()) {
            callLazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Example: a tab added hidden is resumed without lazyInit; when it is shown, hidden is
        // false and isResumed() is true, so lazyInit runs then.
        if (!hidden && isResumed()) {
            callLazyInit();
        }
    }

    private void callLazyInit() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            lazyInit(rootView, savedState);
        }
    }

    @Override
    public void onDestroyView() {
        // Needed because pages without @Subscribe methods were never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * EventBus refuses a subscriber without @Subscribe methods.
     */
    private boolean hasSubscriber() {
        // Walks from the concrete page class up to BaseFragment, which is excluded, because
        // getDeclaredMethods sees only each class's own methods.
        for (Class<?> clazz = getClass(); clazz != BaseFragment.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves a top bar down by the status bar's height, for pages drawn under the status bar.
     */
    protected void addTopMargin(View view) {
        // Precondition: the layout params must be MarginLayoutParams. Each call adds the height
        // again.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += StatusBarUtils.getStatusBarHeight(mActivity);
        view.setLayoutParams(params);
    }

    protected void openActivity(Class<?> clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    protected void showToast(String msg) {
        ToastUtils.showCustom(mActivity, msg);
    }
}
