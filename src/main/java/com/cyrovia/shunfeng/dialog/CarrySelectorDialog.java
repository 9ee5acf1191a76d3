/*
 * Shows a two-item single-choice list seeded from carry and keeps the tapped choice in carry. Only
 * the OK button reports it; cancel reports nothing.
 */
package com.cyrovia.shunfeng.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Whether the goods need carrying: 需要 (1) or 不需要 (0); OK calls selectCarryVal. */
public class CarrySelectorDialog extends DialogFragment {
    /**
     * Holds 1 for 需要 and 0 for 不需要, and defaults to 0. setCarry must run before the dialog is
     * created to preset the choice.
     */
    private int carry;
    private CarrySelectorAction action;

    public void setCarry(int carry) {
        this.carry = carry;
    }

    public void setCarrySelectorAction(CarrySelectorAction action) {
        this.action = action;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list index is 1 - carry: carry 1 checks index 0 (需要) and carry 0 checks index 1. A
        // tap maps back the same way, so which 1 gives carry 0.
        return new AlertDialog.Builder(getActivity()).setTitle("是否需要搬运")
                .setSingleChoiceItems(new String[]{"需要", "不需要"}, 1 - carry, (dialog, which) -> carry = 1 - which)
                .setPositiveButton("确定", (dialog, which) -> action.selectCarryVal(carry))
                .setNegativeButton("取消", null)
                .create();
    }

    public interface CarrySelectorAction {
        void selectCarryVal(int val);
    }
}
