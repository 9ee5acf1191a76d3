// Stand-in for the xldutils library: a fragment told when it is first, again and no longer shown.
package com.xilada.xldutils.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xilada.xldutils.activitys.BaseActivity;

public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    private boolean shown;

    protected abstract int getContentViewLayoutID();

    protected abstract void onFirstVisibleToUser();

    protected abstract void onVisibleToUser();

    protected abstract void onInvisibleToUser();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) visible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null || !changed) return;
        if (isVisibleToUser) visible();
        else onInvisibleToUser();
    }

    private void visible() {
        if (shown) {
            onVisibleToUser();
        } else {
            shown = true;
            onFirstVisibleToUser();
        }
    }

    @Override
    public void onDestroyView() {
        shown = false;
        super.onDestroyView();
    }

    // The host activity (always a BaseActivity) owns the dialog.
    public void showDialog() {
        ((BaseActivity) context).showDialog();
    }

    public void dismissDialog() {
        ((BaseActivity) context).dismissDialog();
    }
}
