/*
 * Binds the views of a TravelFragment layout to its fields and wires tv_designated to the
 * fragment's click method. It returns an unbinder that clears those bindings later. bind looks up
 * each required id in source and casts it into the matching field. It also stores the clickable
 * view on the unbinder so that unbind can detach its listener. Each bind result can be unbound
 * only once.
 */
package com.cyrovia.shunfeng.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrovia.shunfeng.R;
import com.cyrovia.shunfeng.custom.VpSwipeRefreshLayout;
import com.youth.banner.Banner;

public class TravelFragment$$ViewBinder<T extends TravelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup because the tv_designated view is recorded on it
    // further down.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source. The quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.ad_banner, "field 'ad_banner'");
    target.ad_banner = finder.castView(view, R.id.ad_banner, "field 'ad_banner'");
    view = finder.findRequiredView(source, R.id.ll_order_list, "field 'll_order_list'");
    target.ll_order_list = finder.castView(view, R.id.ll_order_list, "field 'll_order_list'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.rv_order, "field 'rv_order'");
    target.rv_order = finder.castView(view, R.id.rv_order, "field 'rv_order'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'iv_default'");
    target.iv_default = finder.castView(view, R.id.iv_default, "field 'iv_default'");
    view = finder.findRequiredView(source, R.id.iv_ad_default, "field 'iv_ad_default'");
    target.iv_ad_default = finder.castView(view, R.id.iv_ad_default, "field 'iv_ad_default'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tv_unread'");
    target.tv_unread = finder.castView(view, R.id.tv_unread, "field 'tv_unread'");
    // This view is never stored on the fragment. The text names the method 'click' because the
    // view is only hooked to a listener.
    view = finder.findRequiredView(source, R.id.tv_designated, "method 'click'");
    unbinder.designatedView = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass of this binder can return its own InnerUnbinder
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TravelFragment> implements Unbinder {
    private T target;

    /**
     * It is package-visible so that bind can store the view. unbind later uses it to remove the
     * click listener.
     */
    View designatedView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of nulling the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every bound field is nulled and the tv_designated listener is removed, so the view no longer
     * refers to the fragment.
     */
    protected void unbind(T target) {
      target.mSwipeRefreshLayout = null;
      target.right_btn = null;
      target.banner = null;
      target.ad_banner = null;
      target.ll_order_list = null;
      target.tv_tips = null;
      target.rv_order = null;
      target.iv_default = null;
      target.iv_ad_default = null;
      target.tv_unread = null;

      designatedView.setOnClickListener(null);
    }
  }
}
