package com.android.niudiao.client.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.niudiao.client.util.GlobalConstants;

import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

/**
 * Base of the app's fragments: inflates provideLayout() and binds it with ButterKnife (unbound in
 * onDestroyView), keeps the paging counters and cancels the subscriptions passed to addDisposable
 * when destroyed.
 */
public abstract class BaseFragment extends Fragment {
    public int page;
    /**
     * 20, or the page size of the cached init data when there is one.
     */
    public int pageSize = 20;
    private final ListCompositeDisposable disposables = new ListCompositeDisposable();

    protected abstract int provideLayout();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GlobalConstants.initResult != null) {
            pageSize = GlobalConstants.initResult.size;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }
}
