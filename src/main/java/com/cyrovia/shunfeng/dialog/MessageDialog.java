/*
 * Builds an AlertDialog whose buttons have no listeners. Once the dialog is shown, it puts click
 * listeners directly on the button views. Those clicks go only to the action, so the dialog stays
 * open until the action dismisses it.
 */
package com.cyrovia.shunfeng.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A message with confirm and cancel buttons. Neither button dismisses by itself: each calls the
 * action, which callers set after show().
 */
public class MessageDialog extends DialogFragment {
    /**
     * All four texts are fixed in the constructor; the hint argument is not stored anywhere.
     */
    private final String title, message, confirm, cancel;
    private MessageDialogAction action;

    /** hint: a second line, which no caller gives. */
    public MessageDialog(String title, String message, String hint, String confirm, String cancel, boolean cancelable) {
        this.title = title;
        this.message = message;
        this.confirm = confirm;
        this.cancel = cancel;
        // This decides whether back or a tap outside may close the dialog. Those paths call
        // neither action method.
        setCancelable(cancelable);
    }

    public void setMessageDialogAction(MessageDialogAction action) {
        this.action = action;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(confirm, null)
                .setNegativeButton(cancel, null)
                .create();
        // The buttons exist only after show, which is why the listeners are set here. Setting them
        // on the views replaces AlertDialog's own handler, which would dismiss after a click.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> action.confirmOnClick());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> action.cancelOnClick());
        });
        return dialog;
    }

    public interface MessageDialogAction {
        void confirmOnClick();

        void cancelOnClick();
    }
}
