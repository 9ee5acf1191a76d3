/*
 * Connects MoreActivity to its inflated layout. bind looks up five required views, stores three of
 * them in the activity's fields, and sends clicks on all five to the activity's onClick. Each view
 * is also kept on an InnerUnbinder, which bind returns. Calling unbind on that object once removes
 * every listener and nulls the activity's fields; a second call throws.
 */
package com.cyrovia.shunfeng.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.view.TwoTextLinearView;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if source has no view with this id, so a
    // layout without tv_exit stops binding at this point.
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onClick'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
    unbinder.exitView = view;
    // Every listener forwards to the same onClick, which tells the views apart by id. The
    // debouncing base class drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_current_version, "field 'tt_current_version' and method 'onClick'");
    target.tt_current_version = finder.castView(view, R.id.tt_current_version, "field 'tt_current_version'");
    unbinder.currentVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_bind_phone, "field 'tt_bind_phone' and method 'onClick'");
    target.tt_bind_phone = finder.castView(view, R.id.tt_bind_phone, "field 'tt_bind_phone'");
    unbinder.bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tt_about_us and tt_plat only get a listener. The activity has no fields for them, so the
    // unbinder is the only place their views are kept.
    view = finder.findRequiredView(source, R.id.tt_about_us, "method 'onClick'");
    unbinder.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_plat, "method 'onClick'");
    unbinder.platView = view;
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

  protected static class InnerUnbinder<T extends MoreActivity> implements Unbinder {
    private T target;

    View exitView;

    View currentVersionView;

    View bindPhoneView;

    View aboutUsView;

    View platView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is nulled after the first unbind, so a repeat call
      // fails here instead of working on stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Undoes bind view by view: each listener is removed, then the matching field is nulled. The
     * two views without fields only lose their listeners.
     */
    protected void unbind(T target) {
      exitView.setOnClickListener(null);
      target.tv_exit = null;

      currentVersionView.setOnClickListener(null);
      target.tt_current_version = null;

      bindPhoneView.setOnClickListener(null);
      target.tt_bind_phone = null;

      aboutUsView.setOnClickListener(null);
      platView.setOnClickListener(null);
    }
  }
}
