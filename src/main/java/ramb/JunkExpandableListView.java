/*
 * Expandable list that reports the full height of all its rows, so the enclosing scroll container
 * does the scrolling.
 */
package ramb;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView for use inside a ScrollView: it measures every row and takes its full
 * height instead of scrolling by itself.
 */
public class JunkExpandableListView extends ExpandableListView {
    public JunkExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size field of a MeasureSpec has 30 bits, hence the shift by 2.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // AT_MOST with a huge limit makes the list measure every row and take their total height
        // rather than the height it was offered; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
