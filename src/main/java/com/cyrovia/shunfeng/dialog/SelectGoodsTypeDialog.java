/*
 * Lists the labels from a string array resource. A tap passes the chosen label, not its index, to
 * the listener; if the dialog is closed without a tap, the listener is not called.
 */
package com.cyrovia.shunfeng.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.cyrovia.shunfeng.R;

/** The goods types (R.array.goods_types); a pick calls onSelectType and closes the list. */
public class SelectGoodsTypeDialog extends DialogFragment {
    private OnSelectTypeListener listener;

    public void setOnSelectTypeListener(OnSelectTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same array backs the list and the lookup, so types[which] is the label that was
        // tapped.
        String[] types = getResources().getStringArray(R.array.goods_types);
        return new AlertDialog.Builder(getActivity()).setTitle("货物类型")
                .setItems(types, (dialog, which) -> listener.onSelectType(types[which]))
                .create();
    }

    public interface OnSelectTypeListener {
        void onSelectType(String type);
    }
}
