/*
 * A LinearLayoutManager subclass that only forwards the context and adds no behaviour of its own.
 */
package com.cyrovia.shunfeng.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** For a list inside a scroll view: LinearLayoutManager's auto-measure already measures every row. */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
