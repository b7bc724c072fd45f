/*
 * Shows the first tab's web page in a WebView with JavaScript enabled and decides where each
 * clicked link goes. WhatsApp, market, mailto, Facebook and Play links are handed to other apps
 * through VIEW intents and kept out of the WebView. Links into bundled asset pages stay in the
 * WebView and are counted, and every fourth one asks the host activity to show its interstitial
 * ad. The back key walks the WebView history before falling through to the activity.
 */
package selrotia.italiano;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Tab1Fragment extends Fragment {

    private WebView webView;
    /**
     * Counts asset-page link clicks for this fragment instance; it runs 1 to 4 and then resets.
     */
    int pageCounter = 1;
    @SuppressWarnings({"unused", "deprecation"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab1, container, false);

        webView = view.findViewById(R.id.webview);
        // The loaded pages need JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Any exception, not only a missing app, ends in the toast; true keeps the WebView
                // from trying the URL itself.
                if (url.startsWith("whatsapp://")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        webView.getContext().startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Install WhatsApp", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }

                // Starting at 1, clicks one to three raise the counter to 2, 3 and 4 and load
                // normally; the fourth click finds 4, shows the ad and resets to 1. The page that
                // loadUrl opens first does not pass through this method, so it is not counted.
                if (url.startsWith("file:///android_asset/www/")) {

                    // The host returned by getActivity() must be a MainActivity, or this cast throws.
                    if(pageCounter == 4) {
                        ((MainActivity) getActivity()).showInterstitialAd();
                        pageCounter = 1;
                        // False lets the WebView load the asset page itself while the ad shows.
                        return false;
                    } else {
                        // After counting, the URL matches none of the prefixes below and ends at
                        // the final return false, so the WebView loads it.
                        pageCounter += 1;
                    }
                }

                if (url.startsWith("market://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device opens the link, so it is left unopened.
                    }
                    return true;
                }

                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device opens the link, so it is left unopened.
                    }
                    return true;
                }

                if (url.startsWith("http://www.facebook.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    webView.getContext().startActivity(intent);
                    return true;
                }

                if (url.startsWith("https://play")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    webView.getContext().startActivity(intent);
                    return true;
                }

                // Every other URL, including ordinary http and https pages, opens inside the
                // WebView.
                return false;
            }
        });

        webView.loadUrl(getString(R.string.aba_1_url));

        webView.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down is handled, so the matching key-up is not treated as a second back
            // press.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                WebView webView = (WebView) v;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back is consumed only while there is history. With none, false lets the
                        // key go on to the activity's own back handling.
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        break;
                }
            }
            return false;
        });

        return view;
    }
}
