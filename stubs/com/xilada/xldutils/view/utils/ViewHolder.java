// Stand-in for the xldutils library: finds and fills the views of one row or page.
package com.xilada.xldutils.view.utils;

import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    private final View view;

    public ViewHolder(View view) {
        this.view = view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) bind(id)).setText(text);
        return this;
    }

    public View bind(int id) {
        return view.findViewById(id);
    }
}
