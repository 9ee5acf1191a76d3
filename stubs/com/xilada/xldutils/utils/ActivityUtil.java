// Stand-in for the xldutils library: builds and starts an activity intent from a context or a fragment.
package com.xilada.xldutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class ActivityUtil {
    private final Context context;
    private final Fragment fragment;
    private final Intent intent = new Intent();

    private ActivityUtil(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static ActivityUtil create(Context context) {
        return new ActivityUtil(context, null);
    }

    public static ActivityUtil create(Fragment fragment) {
        return new ActivityUtil(fragment.getActivity(), fragment);
    }

    public ActivityUtil go(Class<?> cls) {
        intent.setClass(context, cls);
        return this;
    }

    // Boxed ints, doubles, booleans and Strings are Serializable too; getIntExtra etc. read them back.
    public ActivityUtil put(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }

    public void startForResult(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }
}
