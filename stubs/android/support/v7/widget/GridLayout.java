// Stand-in for the support library's GridLayout: the framework's, whose LayoutParams take the row and column specs as fields a and b.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Hands each child's a and b to the framework's rowSpec and columnSpec before it lays out.
        for (int n = 0; n < getChildCount(); n++) {
            ViewGroup.LayoutParams params = getChildAt(n).getLayoutParams();
            if (params instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) params;
                lp.rowSpec = lp.a;
                lp.columnSpec = lp.b;
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public static class LayoutParams extends android.widget.GridLayout.LayoutParams {
        /** The row spec. */
        public Spec a = rowSpec;
        /** The column spec. */
        public Spec b = columnSpec;

        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }
    }
}
