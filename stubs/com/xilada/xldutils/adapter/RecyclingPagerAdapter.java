// Stand-in for the xldutils library: a PagerAdapter of one page layout.
package com.xilada.xldutils.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.List;

public abstract class RecyclingPagerAdapter<T> extends PagerAdapter {
    private final List<T> list;
    private final int layoutId;

    public RecyclingPagerAdapter(Context context, List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    protected abstract void onBind(int position, T item, ViewHolder holder);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        onBind(position, list.get(position), new ViewHolder(view));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
