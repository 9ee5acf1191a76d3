// Stand-in for the xldutils library: a fragment told when it is first, again and no longer shown.
package com.xilada.xldutils.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends Fragment {
    protected Context context;
    private ProgressDialog dialog;
    private boolean viewReady;
    private boolean shown;

    protected abstract int getContentViewLayoutID();

    protected abstract void onFirstVisibleToUser();

    protected abstract void onVisibleToUser();

    protected abstract void onInvisibleToUser();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        if (getUserVisibleHint()) visible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewReady || !changed) return;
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
        viewReady = false;
        shown = false;
        dismissDialog();
        dialog = null;
        super.onDestroyView();
    }

    public void showDialog() {
        if (getActivity() == null) return;
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("加载中...");
        }
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
