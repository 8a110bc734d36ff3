/*
 * Keeps a row of dot views in step with a ViewPager. setUpWithViewPager attaches a page listener
 * that moves the highlight and an adapter observer that rebuilds the dots. The pager, adapter and
 * child dots are the state these share.
 */
package ramb;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator for a ViewPager: one dot per page in a row, with the current page's dot
 * highlighted. It follows page changes and adapter data changes.
 */
public class BannerView extends LinearLayout {
    /**
     * Opaque white for the current page's dot.
     */
    private static final int SELECTED_COLOR = 0xFFFFFFFF;
    /**
     * The same white with alpha 0x66, about 40 percent, for the other dots.
     */
    private static final int NORMAL_COLOR = 0x66FFFFFF;

    /**
     * Dot size and margin are turned from dp into pixels once, in the constructor.
     */
    private final int dotSize;
    private final int dotMargin;
    private ViewPager viewPager;
    private PagerAdapter adapter;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildDots();
        }
    };

    public BannerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        dotSize = DimenUtils.dpToPx(getContext(), 6.0F);
        dotMargin = DimenUtils.dpToPx(getContext(), 4.0F);
        int padding = DimenUtils.dpToPx(getContext(), 4.0F);
        setPadding(0, padding, 0, padding);
    }

    /**
     * Links the indicator to a pager. Call it after the pager has its adapter.
     */
    public void setUpWithViewPager(ViewPager pager) {
        // The indicator detaches from the previous pager and adapter first, so it never follows
        // two pagers.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
            adapter = null;
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
            // The adapter is read only here. An adapter set on the pager later is not observed
            // until this is called again.
            adapter = pager.getAdapter();
            if (adapter != null) {
                adapter.registerDataSetObserver(dataSetObserver);
            }
        }
        rebuildDots();
    }

    private void rebuildDots() {
        // The dots are rebuilt from scratch each time, so the number of dots always equals the
        // adapter's count.
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot gets its own drawable, so changing one dot's color does not change the
            // others.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(NORMAL_COLOR);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            addView(dot, params);
        }
        if (viewPager != null) {
            selectDot(viewPager.getCurrentItem());
        }
    }

    private void selectDot(int position) {
        // A position outside 0 to count-1 leaves every dot at the normal color. With 3 dots and
        // position 1, only the middle dot is white.
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) getChildAt(i).getBackground();
            shape.setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
