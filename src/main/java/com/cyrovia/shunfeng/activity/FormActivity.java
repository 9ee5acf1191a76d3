/*
 * Base for simple form screens that share one layout with two inputs, an info text and a submit
 * button. In initView, subclasses hide what they don't need, set hints and attach a submit action,
 * then read the inputs back through text.
 */
package com.cyrovia.shunfeng.activity;

import android.view.View;
import android.widget.TextView;

import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.Utils;

/** A screen on activity_form, which hides the views it does not use. */
public abstract class FormActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_form;
    }

    protected void hide(int... ids) {
        // GONE, not INVISIBLE, so hidden views take no space.
        for (int id : ids) findViewById(id).setVisibility(View.GONE);
    }

    protected TextView input(int id, String hint) {
        TextView input = (TextView) findViewById(id);
        input.setHint(hint);
        return input;
    }

    protected String text(int id) {
        // The text is trimmed, so input of only spaces reads as empty and fails the subclasses'
        // isEmpty checks.
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    /** Shows the toast when wrong. */
    protected boolean refused(boolean wrong, String toast) {
        if (wrong) Utils.showToast(this, toast);
        // Returns wrong itself, so callers can write if (refused(...)) return; on one line.
        return wrong;
    }

    /** btn_submit runs click; text, unless null, is its label. */
    protected void submit(String text, View.OnClickListener click) {
        TextView button = (TextView) findViewById(R.id.btn_submit);
        if (text != null) button.setText(text);
        button.setOnClickListener(click);
    }

    /** The info in place of the two inputs. */
    protected void showInfo(CharSequence info) {
        hide(R.id.et_first, R.id.et_second);
        ((TextView) findViewById(R.id.tv_info)).setText(info);
    }
}
