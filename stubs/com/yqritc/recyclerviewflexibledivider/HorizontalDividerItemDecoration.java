// Stand-in for the flexible-divider library: a coloured line under each RecyclerView row.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int left;
    private int right;
    private int size = 1;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // This draws under every row, the last one too; the flexible-divider library skips the
        // last row unless showLastDivider is set.
        for (int i = 0; i < parent.getChildCount(); i++) {
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, parent.getWidth() - right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private final HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorResId) {
            decoration.paint.setColor(ContextCompat.getColor(context, colorResId));
            return this;
        }

        public Builder marginResId(int leftResId, int rightResId) {
            decoration.left = context.getResources().getDimensionPixelSize(leftResId);
            decoration.right = context.getResources().getDimensionPixelSize(rightResId);
            return this;
        }

        public Builder size(int size) {
            decoration.size = size;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return decoration;
        }
    }
}
