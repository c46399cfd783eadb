// Stand-in for MultipleStatusView (com.cxz.multiplestatusview, not served by any registry): only the members this app calls.
package com.cxz.multiplestatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.klik.dana.cpt.cair.fbads.ids.R;

/** Its children are the content; showEmpty() hides them behind a plain empty-state text. */
public class MultipleStatusView extends FrameLayout {
    private TextView emptyView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void showEmpty() {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setText(R.string.multiple_status_view_empty);
            emptyView.setGravity(Gravity.CENTER);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showOnly(emptyView);
    }

    public final void showContent() {
        showOnly(null);
    }

    private void showOnly(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean content = child != emptyView;
            child.setVisibility((shown == null ? content : child == shown) ? View.VISIBLE : View.GONE);
        }
    }
}
