/*
 * Connects MineFragment to its inflated layout. bind finds each required view in source by id and
 * casts it into the matching fragment field. For nine clickable views it also installs a listener
 * that forwards to the fragment's click(View). The returned InnerUnbinder remembers those
 * clickable views so unbind can later detach their listeners and null the fields. Binding has to
 * happen for each inflated layout before any bound field is read, and unbind reverses it exactly
 * once.
 */
package com.cyrovia.shunfeng.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.view.TwoTextLinearView;

// Generated code from Butter Knife. Do not modify!
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * target is final so the anonymous listeners below can capture it; every listener calls the same
   * target.click, which then dispatches on the view id.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored in it as it is found; the finished object
    // is the return value.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a layout change that drops an id breaks at bind time rather than later through a null
    // field.
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    // castView converts the found View to the field's declared type, here SwipeRefreshLayout, and
    // reports the description if the types do not match.
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.headImage, "field 'headImage'");
    target.headImage = finder.castView(view, R.id.headImage, "field 'headImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tv_signature'");
    target.tv_signature = finder.castView(view, R.id.tv_signature, "field 'tv_signature'");
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rl_info' and method 'click'");
    target.rl_info = finder.castView(view, R.id.rl_info, "field 'rl_info'");
    // Kept in the unbinder because unbind removes this view's listener through this reference.
    unbinder.rlInfoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_feedback, "field 'tt_feedback' and method 'click'");
    target.tt_feedback = finder.castView(view, R.id.tt_feedback, "field 'tt_feedback'");
    unbinder.ttFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_share, "field 'tt_share' and method 'click'");
    target.tt_share = finder.castView(view, R.id.tt_share, "field 'tt_share'");
    unbinder.ttShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_pay_rule, "field 'tt_pay_rule' and method 'click'");
    target.tt_pay_rule = finder.castView(view, R.id.tt_pay_rule, "field 'tt_pay_rule'");
    unbinder.ttPayRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'right_btn'");
    target.right_btn = finder.castView(view, R.id.right_btn, "field 'right_btn'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tv_unread'");
    target.tv_unread = finder.castView(view, R.id.tv_unread, "field 'tv_unread'");
    // From here the views are bound for clicks only: the fragment has no field for them, so the
    // unbinder's reference is the handle used to clear their listeners.
    view = finder.findRequiredView(source, R.id.tt_more, "method 'click'");
    unbinder.ttMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_my_designated, "method 'click'");
    unbinder.ttMyDesignatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_my_coupons, "method 'click'");
    unbinder.ttMyCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_my_contacts, "method 'click'");
    unbinder.ttMyContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_my_charter_bus, "method 'click'");
    unbinder.ttMyCharterBusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.click(v);
      }
    });
    // The caller must keep this to undo the bindings; without calling unbind the listeners stay
    // attached to their views.
    return unbinder;
  }

  /**
   * Overridable factory, so a binder for a subclass of MineFragment could return its own unbinder
   * that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus each view that received a click listener; bind writes the nine View
   * fields directly.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View rlInfoView;

    View ttFeedbackView;

    View ttShareView;

    View ttPayRuleView;

    View ttMoreView;

    View ttMyDesignatedView;

    View ttMyCouponsView;

    View ttMyContactsView;

    View ttMyCharterBusView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because target was nulled after the first, which also keeps the field
      // clearing from running on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clears through the overridable method first, then drops the target so this unbinder no
      // longer keeps the fragment reachable.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSwipeRefreshLayout = null;

      target.headImage = null;

      target.tv_name = null;

      target.tv_signature = null;

      // The listener is removed before the field is nulled; it captured target, so leaving it
      // attached would keep the fragment reachable from the view.
      rlInfoView.setOnClickListener(null);
      target.rl_info = null;

      ttFeedbackView.setOnClickListener(null);
      target.tt_feedback = null;

      ttShareView.setOnClickListener(null);
      target.tt_share = null;

      ttPayRuleView.setOnClickListener(null);
      target.tt_pay_rule = null;

      target.back_btn = null;

      target.right_btn = null;

      target.title = null;

      target.tv_unread = null;

      // These five have no fragment field, so only their listeners are removed.
      ttMoreView.setOnClickListener(null);
      ttMyDesignatedView.setOnClickListener(null);
      ttMyCouponsView.setOnClickListener(null);
      ttMyContactsView.setOnClickListener(null);
      ttMyCharterBusView.setOnClickListener(null);
    }
  }
}
