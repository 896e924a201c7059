package com.torlanex.jlongg.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.torlanex.jlongg.account.ui.fragment.model.AccountViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A fragment whose view comes from the binding VB and whose data from the view model VM, both
 * named by the type arguments of the subclass that extends this one. In onCreateView the binding
 * and view model are made, then initChildViewBind and initData run; once the view exists come
 * initFragmentView, setViewOnClick, subscribeObserver and initFragmentData. While the view model's
 * loading LiveData holds true, a plain loading indicator shows in the middle of the screen.
 */
public abstract class BaseViewBindFragment<VB extends ViewBinding, VM extends ViewModel> extends Fragment {
    protected VB mViewBinding;
    protected VM mViewModel;
    protected FragmentActivity baseActivity;
    private ProgressBar loadingView;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseActivity = requireActivity();
        Type[] types = typeArguments();
        try {
            mViewBinding = (VB) ((Class<?>) types[0]).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + types[0], e);
        }
        mViewModel = new ViewModelProvider(this).get((Class<VM>) types[1]);
        initChildViewBind();
        initData();
        return mViewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragmentView();
        setViewOnClick();
        subscribeObserver();
        if (mViewModel instanceof AccountViewModel) {
            ((AccountViewModel) mViewModel).getShowLoadingLiveData().observe(getViewLifecycleOwner(), this::showLoading);
        }
        initFragmentData();
    }

    private void showLoading(Boolean isShow) {
        if (loadingView == null) {
            loadingView = new ProgressBar(baseActivity);
            ((ViewGroup) baseActivity.findViewById(android.R.id.content)).addView(loadingView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(Boolean.TRUE.equals(isShow) ? View.VISIBLE : View.GONE);
    }

    private Type[] typeArguments() {
        Class<?> cls = getClass();
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) cls.getGenericSuperclass()).getRawType() != BaseViewBindFragment.class) {
            cls = cls.getSuperclass();
        }
        return ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments();
    }

    /** Clicks on the given views go to this fragment, which must be a View.OnClickListener. */
    protected void setOnClick(View... views) {
        for (View view : views) {
            view.setOnClickListener((View.OnClickListener) this);
        }
    }

    protected void initChildViewBind() {
    }

    protected void initData() {
    }

    protected void initFragmentView() {
    }

    protected void setViewOnClick() {
    }

    protected void subscribeObserver() {
    }

    /** Loads the page's data; the host calls it again when the user's state changes. */
    public void initFragmentData() {
    }
}
