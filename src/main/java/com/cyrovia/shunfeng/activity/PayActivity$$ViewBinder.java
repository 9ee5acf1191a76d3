/*
 * Binds PayActivity's price row and its two payment-method rows, and sends clicks on the two rows
 * to the activity's onClick. The row views are kept on the returned InnerUnbinder. unbind can then
 * remove the listeners and clear all three activity fields, and it can do so only once.
 */
package com.cyrovia.shunfeng.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.view.TwoTextLinearView;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // tt_price gets a field but no listener, so the unbinder does not keep its view; only the
    // field is nulled on unbind.
    view = finder.findRequiredView(source, R.id.tt_price, "field 'tt_price'");
    target.tt_price = finder.castView(view, R.id.tt_price, "field 'tt_price'");
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rl_alipay' and method 'onClick'");
    target.rl_alipay = finder.castView(view, R.id.rl_alipay, "field 'rl_alipay'");
    unbinder.alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rl_weixin' and method 'onClick'");
    target.rl_weixin = finder.castView(view, R.id.rl_weixin, "field 'rl_weixin'");
    unbinder.weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PayActivity> implements Unbinder {
    private T target;

    View alipayView;

    View weixinView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which makes any later call throw here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields stops the activity from holding the views. Removing the listeners drops
     * the views' link to the activity, which the anonymous listeners captured as target.
     */
    protected void unbind(T target) {
      target.tt_price = null;

      alipayView.setOnClickListener(null);
      target.rl_alipay = null;

      weixinView.setOnClickListener(null);
      target.rl_weixin = null;
    }
  }
}
