package com.telmerex.www.nutritionhealth;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;

/**
 * Static About screen that also hosts the banner and interstitial ads when the build enables them,
 * plus a menu linking to the other screens.
 */
public class About extends AppCompatActivity {

    private AdLayout adview;
    private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /* The app key comes from BuildConfig.APP_KEY.
        * Keep ads in test mode until publishing to show real ads.
        * */

        /****** Amazon ads ***********/
        if(BuildConfig.DISPLAY_ADS) { // show ads

            // Kept in a field so onDestroy can release the banner.
            adview = findViewById(R.id.adview);

            // The key and both flags must be set before any loadAd call so the first requests use
            // them.
            AdRegistration.setAppKey(BuildConfig.APP_KEY);
            AdRegistration.enableTesting(BuildConfig.TEST_ADS);
            AdRegistration.enableLogging(false);

            /* Targeting options with GeoLocation enabled, shared by both ads. */
            AdTargetingOptions opt = new AdTargetingOptions();
            opt.enableGeoLocation(true);
            // The banner and the interstitial share this one targeting object, so changing it
            // affects both requests.
            adview.loadAd(opt);

            /***** Interstitial Ad ************/

            interstitialAd = new InterstitialAd(this);
            // Set the interstitialAd's listener before calling
            // loadAd() to ensure the listener is called.

            interstitialAd.setListener(new MyCustomAdListener());

            /* Load an ad. */
            interstitialAd.loadAd(opt);
            // Try to show it right away; the listener shows it again once it has loaded.
            interstitialAd.showAd();
        }

	}
    @Override
    public void onDestroy() {
        super.onDestroy();

        /* When the activity is destroyed, destroy the ad to release resources */
        if (adview != null) {
            adview.destroy();
        }
    }

    /**
     * Inner (non-static) class so its callbacks can reach the enclosing activity's interstitialAd
     * field.
     */
    class MyCustomAdListener extends DefaultAdListener {

        /**
         * This event is called once an ad loads successfully.
         */
        @Override
        public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
            // Shows the interstitial as soon as it loads, so the About screen is covered by the ad
            // on each visit once loading completes.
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
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_about, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Stays false only if no case handles the item and the superclass also declines it.
		boolean result = false;

		// Handle item selection
		switch (item.getItemId())
        {
            // Both menu entries deliberately fall through to the same Nutrition screen.
            case R.id.action_main:
            case R.id.action_historyfwd:
            {
                Intent intent = new Intent(this, Nutrition.class);
                startActivity(intent);
                result = true;
                break;
            }

            case R.id.action_historyact:
            {
                Intent intent = new Intent(this, History.class);
                startActivity(intent);
                result = true;
                break;
            }
            case R.id.action_adddata:
            {
                Intent intent = new Intent(this, AddData.class);
                startActivity(intent);
                result = true;
                break;
            }
            case R.id.action_links:
            {
                Intent intent = new Intent(this, Links.class);
                startActivity(intent);
                result = true;
                break;
            }
            case R.id.action_quest:
            {
                AlertDialog.Builder idialogBuilder = new AlertDialog.Builder(this);
                idialogBuilder.setTitle("Help Notes :");

                LayoutInflater iinflater = getLayoutInflater();
                // Inflated with a null parent because the dialog supplies its own container via
                // setView.
                final View Genview = iinflater.inflate(R.layout.view_info, null);

                final TextView text= (TextView)
                        Genview.findViewById(R.id.txt_inst_details1);
                text.setText(R.string.About_Help);

                idialogBuilder.setView(Genview)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                // The result of create() is discarded; show() builds and displays its own dialog,
                // so only one dialog appears.
                idialogBuilder.create();
                //and now we display the details frame
                idialogBuilder.show();
                result = true;
                break;
            }

            default :
                // Unhandled items, including the Up button enabled in onCreate, go to the
                // framework's default handling.
                result = super.onOptionsItemSelected(item);
        }

		return result;
	}
		
}
