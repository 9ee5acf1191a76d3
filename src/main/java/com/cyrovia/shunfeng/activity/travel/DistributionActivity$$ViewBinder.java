/*
 * Wires the views and click handlers of a DistributionActivity. bind looks up each required view
 * in the source and assigns seven of them to the target's fields. It gives eight clickable views a
 * debounced listener that forwards to the target's OnViewClick. Those clickable views are kept in
 * the returned unbinder so that unbind can later null the target's fields and drop the listeners;
 * the unbinder works once, and a second unbind throws.
 */
package com.cyrovia.shunfeng.activity.travel;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrovia.shunfeng.R;

/**
 * T is bounded by DistributionActivity so the fields and OnViewClick can be reached directly; this
 * works because they are package-visible and this class is in the same package.
 */
public class DistributionActivity$$ViewBinder<T extends DistributionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be recorded on it as soon as its
    // listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, with the description string in its message, when the id is not in
    // the layout, so a missing view fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    // castView casts to the field's declared type; a view of another class under this id, for
    // instance a plain TextView where tv_start_location expects an EditText, makes bind fail here.
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_start_location, "field 'tv_start_location'");
    target.tv_start_location = finder.castView(view, R.id.tv_start_location, "field 'tv_start_location'");
    view = finder.findRequiredView(source, R.id.tv_end_location, "field 'tv_end_location'");
    target.tv_end_location = finder.castView(view, R.id.tv_end_location, "field 'tv_end_location'");
    view = finder.findRequiredView(source, R.id.tv_need_carry, "field 'tv_need_carry'");
    target.tv_need_carry = finder.castView(view, R.id.tv_need_carry, "field 'tv_need_carry'");
    view = finder.findRequiredView(source, R.id.tv_goods_type, "field 'tv_goods_type'");
    target.tv_goods_type = finder.castView(view, R.id.tv_goods_type, "field 'tv_goods_type'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_goods_pic, "field 'iv_goods_pic'");
    target.iv_goods_pic = finder.castView(view, R.id.iv_goods_pic, "field 'iv_goods_pic'");
    // From here on each view is only stored in the unbinder and given a listener; none of these
    // views is assigned to a target field.
    view = finder.findRequiredView(source, R.id.iv_start_location, "method 'OnViewClick'");
    unbinder.ivStartLocationView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click has been released
    // on the main thread, so a quick double tap reaches OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, and that method
        // dispatches on the view's id.
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_location, "method 'OnViewClick'");
    unbinder.ivEndLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_start_time, "method 'OnViewClick'");
    unbinder.rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods_type, "method 'OnViewClick'");
    unbinder.rlGoodsTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goods_pic, "method 'OnViewClick'");
    unbinder.rlGoodsPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_need_carry, "method 'OnViewClick'");
    unbinder.rlNeedCarryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "method 'OnViewClick'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cost_info, "method 'OnViewClick'");
    unbinder.tvCostInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder that overrides unbind(T) to clear
   * further bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the eight clicked views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends DistributionActivity> implements Unbinder {
    private T target;

    View ivStartLocationView;

    View ivEndLocationView;

    View rlStartTimeView;

    View rlGoodsTypeView;

    View rlGoodsPicView;

    View rlNeedCarryView;

    View btnNextView;

    View tvCostInfoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first call, so a repeated call is reported instead of
      // touching cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference also stops the unbinder from keeping the activity reachable after
      // unbinding.
      target = null;
    }

    /**
     * Each anonymous listener captures the target, so removing the listeners, together with
     * nulling the fields, lets the views stop holding the activity.
     */
    protected void unbind(T target) {
      target.tv_start_time = null;
      target.tv_start_location = null;
      target.tv_end_location = null;
      target.tv_need_carry = null;
      target.tv_goods_type = null;
      target.mViewPager = null;
      target.iv_goods_pic = null;

      // These views are always set in bind before it returns, so they are non-null here once bind
      // has completed.
      ivStartLocationView.setOnClickListener(null);
      ivEndLocationView.setOnClickListener(null);
      rlStartTimeView.setOnClickListener(null);
      rlGoodsTypeView.setOnClickListener(null);
      rlGoodsPicView.setOnClickListener(null);
      rlNeedCarryView.setOnClickListener(null);
      btnNextView.setOnClickListener(null);
      tvCostInfoView.setOnClickListener(null);
    }
  }
}
