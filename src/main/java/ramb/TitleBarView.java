/*
 * A title bar that inflates its layout into this RelativeLayout when constructed and keeps the
 * title text and three images for the setters to change. Callers set the title and icon together,
 * attach a click listener to the back image, show the right image by setting its drawable, and
 * hide the right and extra images with hideExtras.
 */
package ramb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.rocket.ram.boost.R;

public class TitleBarView extends RelativeLayout {
    private TextView titleText;
    private ImageView backImage;
    private ImageView rightImage;
    private ImageView extraImage;

    public TitleBarView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root adds the layout as a child, which
        // setTitleBarBackgroundColor later finds as child 0.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.be, this);
        this.backImage = (ImageView) rootView.findViewById(R.id.bg);
        this.titleText = (TextView) rootView.findViewById(R.id.p1);
        this.rightImage = (ImageView) rootView.findViewById(R.id.nr);
        this.extraImage = (ImageView) rootView.findViewById(R.id.nq);
    }

    public void setTitleAndIcon(String title, int iconResId) {
        this.titleText.setText(title);
        // The icon goes to the back image, not the title.
        this.backImage.setImageResource(iconResId);
    }

    public void setBackImageOnClickListener(OnClickListener listener) {
        this.backImage.setOnClickListener(listener);
    }

    public void setBackImageVisible(int visible) {
        this.backImage.setVisibility(visible);
    }

    public void setRightImage(int iconResId) {
        // Setting a drawable also reveals the right image.
        this.rightImage.setVisibility(VISIBLE);
        this.rightImage.setImageResource(iconResId);
    }

    public void setTitleBarBackgroundColor(int color) {
        View child = getChildAt(0);
        // When the bar has no child view, the color is ignored.
        if (child != null) {
            child.setBackgroundColor(color);
        }
    }

    public void setTitleColor(int color) {
        this.titleText.setTextColor(color);
    }

    /**
     * GONE means the hidden images take no layout space; a later setRightImage makes the right
     * image visible again.
     */
    public void hideExtras() {
        this.extraImage.setVisibility(GONE);
        this.rightImage.setVisibility(GONE);
    }
}
