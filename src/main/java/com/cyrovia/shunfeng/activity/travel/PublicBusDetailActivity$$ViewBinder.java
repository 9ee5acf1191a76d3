/*
 * Connects three buttons of a PublicBusDetailActivity to its onViewClick. bind looks up each
 * required view, keeps it in the returned unbinder and sets a debounced listener that forwards the
 * clicked view. unbind removes the three listeners once; a second call throws.
 */
package com.cyrovia.shunfeng.activity.travel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrovia.shunfeng.R;

public class PublicBusDetailActivity$$ViewBinder<T extends PublicBusDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A layout missing any of these ids makes bind throw here, with the description naming
    // onViewClick.
    view = finder.findRequiredView(source, R.id.fl_map, "method 'onViewClick'");
    unbinder.flMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_change, "method 'onViewClick'");
    unbinder.flChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_guide, "method 'onViewClick'");
    unbinder.flGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PublicBusDetailActivity> implements Unbinder {
    /**
     * Set to null on the first unbind; no target fields are bound here, so only the listeners are
     * cleared.
     */
    private T target;

    View flMapView;

    View flChangeView;

    View flGuideView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      flMapView.setOnClickListener(null);
      flChangeView.setOnClickListener(null);
      flGuideView.setOnClickListener(null);
    }
  }
}
