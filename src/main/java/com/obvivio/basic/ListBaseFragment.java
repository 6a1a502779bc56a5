package com.obvivio.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

/**
 * Base of the older list screens (points log, how to earn points): a ListFragment whose view
 * comes from createContentView (the list's own when that gives none), handed to initView; initData
 * takes the screen's arguments when the screen asks for them.
 */
public abstract class ListBaseFragment extends ListFragment {

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void initView(View view);

    protected abstract void initData(Bundle args);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createContentView(inflater);
        if (view == null) {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        initView(view);
        return view;
    }
}
