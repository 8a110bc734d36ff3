/*
 * Displays a web page in a WebView under a title bar that is built in code. The URL comes from the
 * HTML_URL extra and the title from the HTML_TITLE extra. The back icon closes the activity.
 */
package nav.boost;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import net.rocket.ram.boost.R;

import ramb.StatusBarUtils;
import ramb.TitleBarView;

public class HelpMeActivity extends AppCompatActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Status bar transparent
		StatusBarUtils.setTransparent(this);

		setContentView(R.layout.a9);

		TitleBarView titleBar = new TitleBarView(this);
		// Title color
		titleBar.setTitleColor(getResources().getColor(R.color.br));
		titleBar.setTitleBarBackgroundColor(getResources().getColor(R.color.cl));

		LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.e5);
		// Index 0 puts the title bar above the children the layout already holds.
		linearLayout.addView(titleBar, 0);

		titleBar.setTitleAndIcon(getIntent().getStringExtra("HTML_TITLE"),R.drawable.gg);
		titleBar.setBackImageOnClickListener(v -> onBackClick(v));
		// The title bar is set up in steps: title and icon first, then the back listener, then
		// hideExtras.
		titleBar.hideExtras();

		WebView webView = (WebView) findViewById(R.id.pf);
		webView.setVerticalScrollbarOverlay(true);
		webView.setBackgroundColor(Color.WHITE);
		WebSettings webSettings = webView.getSettings();
		// Form data and passwords are not saved. Zoom is off.
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
		// LOAD_NO_CACHE skips the HTTP cache, so the page is fetched from the network on every
		// open.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(getIntent().getStringExtra("HTML_URL"));
	}



	//当页面的返回键被点击时的回调
	private void onBackClick(View v) {
		finish();
	}
}
