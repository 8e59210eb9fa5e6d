package com.telmerex.www.nutritionhealth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;

public class Links extends AppCompatActivity {
    private WebView webView;
    private ProgressBar prob;
    private InterstitialAd interstitialAd;
    private AdLayout adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links);
        // References
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adview = findViewById(R.id.adview);
        AdRegistration.setAppKey(BuildConfig.APP_KEY);
        AdRegistration.enableTesting(BuildConfig.TEST_ADS);
        AdRegistration.enableLogging(false);
        final AdTargetingOptions opt = new AdTargetingOptions()
                .enableGeoLocation(true);
        // The same targeting options, with geolocation enabled, are used for both the banner and
        // the interstitial request.
        adview.loadAd(opt);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setListener(new MyCustomAdListener());
        interstitialAd.loadAd(opt);
        interstitialAd.showAd();
        loadwebpage(); // Load a default page
        // Check for keypress
        final EditText txtweb = findViewById(R.id.textWebpage);
        // The listener returns false, so the EditText still receives every key and the text field
        // keeps working normally.
        txtweb.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                int act = event.getAction();
                switch (act) {
                    // Reacting only on ACTION_UP fires navigation once per Enter press rather than
                    // on both the down and up events.
                    case KeyEvent.ACTION_UP:
                        // ACTION_UP so do something
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            // go web page if enter is pressed
                            EditText txtweb = findViewById(R.id.textWebpage);
                            gopage(txtweb.getText().toString());
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner AdLayout is released when the activity ends, so it holds no resources past
        // this screen.
        adview.destroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_links, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        switch (id) {
            // Back and forward are guarded by canGoBack/canGoForward, so pressing them at either
            // end of the history does nothing.
            case R.id.action_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.action_forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.action_refresh:
                webView.reload();
                break;
            case R.id.action_stop:
                webView.stopLoading();
                break;
            case R.id.action_cache:
                webView.clearCache(true);
                break;
            case R.id.action_history:
                webView.clearHistory();
                break;
            case R.id.action_main:
                // call activity to display results
                Intent intents = new Intent(this, Nutrition.class);
                startActivity(intents);
                break;
            case R.id.action_adddata:
                // call activity to display results
                Intent intentad = new Intent(this, AddData.class);
                startActivity(intentad);
                break;
            // Both menu ids open the About screen.
            case R.id.action_abouthelp:
            case R.id.action_historyfwd:
                // call activity to display results
                Intent intenth = new Intent(this, About.class);
                startActivity(intenth);
                break;
            case R.id.action_historyact:
                // call activity to display results
                Intent intenta = new Intent(this, History.class);
                startActivity(intenta);
                break;

            // Ids not listed here, including Home/Up, go to the superclass. Every listed case
            // returns true to mark the click as consumed.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public void loadwebpage() {
        // Load default web page
        prob = findViewById(R.id.pbwebload);
        EditText txtweb = findViewById(R.id.textWebpage);
        webView = findViewById(R.id.webViewchem);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        // Enable navigation controls
        webView.getSettings().setBuiltInZoomControls(true);
        // Progress arrives as 0 to 100 and drives the progress bar directly.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView web, int progress) {
                if (web != null)
                    prob.setProgress(progress);
            }
        });

        // The error client extends MyWebViewClient, so links to other sites still go to another
        // app.
        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(Links.this, "Failed to connect " + description, Toast.LENGTH_SHORT).show();
            }
        });


        // The address box is filled with the same default URL, so pressing Enter or Go reloads the
        // current page.
        webView.loadUrl(getString(R.string.lb_web_default));
        txtweb.setText(getString(R.string.lb_web_default));
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose host equals the main-site string stay inside this WebView. Every other
            // host is handed to whatever app handles ACTION_VIEW, and returning true stops the
            // WebView from also loading it.
            if (Uri.parse(url).getHost().equals(getString(R.string.lb_main_site))) {
                // This is my site, so do not override; let my WebView load the page
                return false;
            }
            // Otherwise, the link is not for a page on my site, so launch another Activity that handles URLs
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }

    private class WebChromeClient extends android.webkit.WebChromeClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Uri.parse(url).getHost().equals(getString(R.string.lb_main_site))) {
                // This is my site, so do not override; let my WebView load the page
                return false;
            }
            // Otherwise, the link is not for a page on my site, so launch another Activity that handles URLs
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        WebView webView = findViewById(R.id.webViewchem);
        // Back first walks the WebView's own history. Only when there is none left does the
        // default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history,
        // let the OS handle the key press
        return super.onKeyDown(keyCode, event);
    }

    private void gopage(String strweb) {
        if (!strweb.equals(getString(R.string.lb_usdadatal))) {

            // All web sites should start with www. if not, it is most likely a search term
            // or a non www address.org or .com .net etc
            if (!strweb.toLowerCase().startsWith("http://www.")) {
                // not a real link
                if (strweb.toLowerCase().startsWith("http://")) {
                    if (!strweb.toLowerCase().contains("www.")) {
                        strweb = strweb.replace("http://", "http://www.");
                    }
                }
                // www does not have prefix
                if (strweb.toLowerCase().startsWith("www.")) {
                    // not a real link
                    strweb = strweb.replace("www.", "http://www.");
                }
            }
        }
        WebView webView = findViewById(R.id.webViewchem);
        // Whatever still fails URLUtil's check is treated as a search term, encoded and appended to
        // the search prefix string.
        if (URLUtil.isValidUrl(strweb)) {
            // load web address site
            webView.loadUrl(strweb);
        } else {
            // Perform a web google search
            webView.loadUrl(getString(R.string.lb_google_search) + Uri.encode(strweb));
        }
    }

    public void web_go(View v) {
        // Attach to the webpage
        String str_string = "";
        // Each button id maps to a string resource or the typed text. All of them go through
        // gopage, so the same prefixing and search fallback apply.
        switch (v.getId()) {
            case R.id.lb_nzlaus:
                str_string = getString(R.string.lb_nzlausl);
                break;
            case R.id.btn_go: // go to a website
                EditText txtweb = findViewById(R.id.textWebpage);
                str_string = txtweb.getText().toString();
                break;
            case R.id.lb_home: // go to my home site
                str_string = getString(R.string.lb_main_site);
                break;
            case R.id.lb_usdadata: // usda lookup
                str_string = getString(R.string.lb_usdadatal);
                break;
            case R.id.lb_help: // help page
                str_string = getString(R.string.lb_web_help);
                break;
            case R.id.lb_calcs: // Calculation files
                str_string = getString(R.string.lb_web_default);
                break;
        }
        gopage(str_string);
    }

    // Called when the user presses a button
    public void btn_option(View v) {
        // The button's tag must hold the address or search text. A missing tag throws inside
        // getTag().toString() and ends up in the Toast below instead of crashing.
        try {
            String str_tag;
            // get the tag set to the button.
            str_tag = v.getTag().toString();
            gopage(str_tag);
        } catch (Exception e) {
            Toast.makeText(this, "Error in number data!! Recheck data and try again!.(btnoption)" + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    class MyCustomAdListener extends DefaultAdListener {
        /**
         * This event is called once an ad loads successfully.
         */
        @Override
        public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
            // The interstitial is shown from the load callback because an ad can only be displayed
            // after it has finished loading.
            interstitialAd.showAd();
        }

        /**
         * This event is called if an ad fails to load.
         */
        @Override
        public void onAdFailedToLoad(final Ad ad, final AdError error) {
        }

        /**
         * This event is called after an ad is dismissed from the screen.
         */
        @Override
        public void onAdDismissed(final Ad ad) {
        }

    }

}
