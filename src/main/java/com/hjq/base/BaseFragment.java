package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.KeyboardAction;

/**
 * desc   : Base fragment: inflates the layout, runs initView and initData on the first resume
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ClickAction, HandlerAction, BundleAction, KeyboardAction {

    /** The activity this fragment is attached to. */
    private A activity;
    /** The root view. */
    private View rootView;
    /** Whether initView/initData have run. */
    private boolean loading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts that are not a BaseActivity leave getAttachActivity() null.
        if (requireActivity() instanceof BaseActivity) {
            activity = (A) requireActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        loading = false;
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loading = false;
        removeCallbacks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loading) {
            loading = true;
            initFragment();
        }
    }

    protected void initFragment() {
        initView();
        initData();
    }

    /**
     * Whether the fragment has already been initialised.
     */
    public boolean isLoading() {
        return loading;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * The activity this fragment is attached to; null while detached.
     */
    public A getAttachActivity() {
        return activity;
    }

    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    /**
     * Starts the given activity class.
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public void onClick(View view) {
        // Fragments that set click listeners override this.
    }
}
