package com.cyrovia.shunfeng.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Whether the goods need carrying: 需要 (1) or 不需要 (0); OK calls selectCarryVal. */
public class CarrySelectorDialog extends DialogFragment {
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
        return new AlertDialog.Builder(getActivity())
                .setTitle("是否需要搬运")
                .setSingleChoiceItems(new String[]{"需要", "不需要"}, carry == 1 ? 0 : 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        carry = which == 0 ? 1 : 0;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action != null) action.selectCarryVal(carry);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public interface CarrySelectorAction {
        void selectCarryVal(int val);
    }
}
