// Stand-in for the xldutils library: an activity with a title bar above its content layout.
package com.xilada.xldutils.activitys;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public abstract class TitleActivity extends BaseActivity {
    LinearLayout root;
    private TextView titleView;
    private TextView leftButton;

    protected abstract int setContentId();

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(this);
        leftButton = new TextView(this);
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        leftButton.setVisibility(View.GONE);
        leftButton.setContentDescription("返回");
        bar.addView(leftButton, new FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
        titleView = new TextView(this);
        titleView.setTextSize(18);
        bar.addView(titleView, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
        root.addView(bar, MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density));
        if (setContentId() != 0) getLayoutInflater().inflate(setContentId(), root);
        setContentView(root);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) titleView.setText(title);
    }

    public void setLeftButtonTextLeft(String text, int iconRes, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(View.VISIBLE);
    }
}
