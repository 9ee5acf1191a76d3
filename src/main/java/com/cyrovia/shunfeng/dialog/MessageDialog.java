package com.cyrovia.shunfeng.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

/**
 * A message with confirm and cancel buttons. Neither button dismisses by itself: each calls the
 * action, which is read at click time since callers set it after show().
 */
public class MessageDialog extends DialogFragment {
    private final String title, message, hint, confirm, cancel;
    private MessageDialogAction action;

    /** hint: an optional second line under the message. */
    public MessageDialog(String title, String message, String hint, String confirm, String cancel, boolean cancelable) {
        this.title = title;
        this.message = message;
        this.hint = hint;
        this.confirm = confirm;
        this.cancel = cancel;
        setCancelable(cancelable);
    }

    public void setMessageDialogAction(MessageDialogAction action) {
        this.action = action;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(hint) ? message : message + "\n" + hint)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action != null) action.confirmOnClick();
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action != null) action.cancelOnClick();
                    }
                });
            }
        });
        return dialog;
    }

    public interface MessageDialogAction {
        void confirmOnClick();

        void cancelOnClick();
    }
}
