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
        // Inflated with this as parent and attached, so the layout's top view becomes child 0,
        // which setTitleBarBackgroundColor colors.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.be, this);
        this.backImage = (ImageView) rootView.findViewById(R.id.bg);
        this.titleText = (TextView) rootView.findViewById(R.id.p1);
        this.rightImage = (ImageView) rootView.findViewById(R.id.nr);
        this.extraImage = (ImageView) rootView.findViewById(R.id.nq);
    }

    public void setTitleAndIcon(String title, int drawerId) {
        this.titleText.setText(title);
        // drawerId is a drawable resource id, and it goes to the back image, not the title.
        this.backImage.setImageResource(drawerId);
    }

    public void setmBackImageOnClickListener(OnClickListener listener) {
        this.backImage.setOnClickListener(listener);
    }

    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setBackImageVisible(int visible) {
        this.backImage.setVisibility(visible);
    }

    public void setRightDrawer(int drawerId) {
        // 0 is View.VISIBLE, so setting a drawable also reveals the right image.
        this.rightImage.setVisibility(0);
        this.rightImage.setImageResource(drawerId);
    }

    public void setTitleBarBackgroundColor(int color) {
        // Colors the first child rather than this view. Does nothing when there are no children.
        View child = getChildAt(0);
        if (child != null) {
            child.setBackgroundColor(color);
        }
    }

    public void setTitleColor(int color) {
        this.titleText.setTextColor(color);
    }

    public void hideExtras() {
        this.extraImage.setVisibility(GONE);
        this.rightImage.setVisibility(GONE);
    }
}
