/*
 * Generic list helper that attaches itself to the RecyclerView found under a root view. It keeps
 * its own item list, which setItems refills, and hands each row's binding to a Binder lambda
 * supplied by the screen.
 */
package com.cyrovia.shunfeng.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.adapter.BaseRecyclerAdapter;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** item_row rows in the rv_list of root (an activity_list), whose tv_empty shows when there are none. */
public class RowAdapter<T> extends BaseRecyclerAdapter<T> {
    private final View tv_empty;
    private final List<T> items;
    private final Binder<T> binder;

    public RowAdapter(View root, Binder<T> binder) {
        this(root, new ArrayList<T>(), binder);
    }

    /**
     * Everything is wired in the constructor, so creating the adapter is enough to show the list.
     */
    private RowAdapter(View root, List<T> items, Binder<T> binder) {
        super(items, R.layout.item_row);
        this.items = items;
        this.binder = binder;
        tv_empty = root.findViewById(R.id.tv_empty);
        RecyclerView rv_list = (RecyclerView) root.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(root.getContext()));
        rv_list.setAdapter(this);
    }

    public void setItems(Iterable<? extends T> data) {
        // Replaces rather than appends: the old rows are cleared first.
        items.clear();
        for (T item : data) items.add(item);
        notifyDataSetChanged();
        // Checked after filling, so an empty reply shows tv_empty and any row hides it.
        tv_empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBind(int position, T item, ViewHolder holder) {
        binder.bind(position, item, holder);
    }

    public interface Binder<T> {
        void bind(int position, T item, ViewHolder holder);
    }
}
