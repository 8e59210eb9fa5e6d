/*
 * Tests the Links screen's web view under Robolectric's ShadowWebView, which records the last
 * loaded URL and the back, reload and cache calls. The tests check how typed text becomes an
 * address or a search, which pages the shortcut buttons open and what the toolbar menu does to the
 * view. They also check that the web view client keeps main-site links inside the view and hands
 * any other link to another app.
 */
package com.telmerex.www.nutritionhealth;

import static com.telmerex.www.nutritionhealth.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The Links screen's web view. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * Types the address, presses Go and returns the URL the web view was last asked to load.
     */
    private static String go(Links links, String address) {
        type(links, R.id.textWebpage, address);
        click(links.findViewById(R.id.btn_go));
        return shadowOf((WebView) links.findViewById(R.id.webViewchem)).getLastLoadedUrl();
    }

    @Test
    public void addressesAreCompletedAndOtherTextIsSearched() {
        Links links = start(Links.class);
        ShadowWebView web = shadowOf((WebView) links.findViewById(R.id.webViewchem));
        // On start, the default page is loaded and the same address is shown in the text field.
        assertEquals(links.getString(R.string.lb_web_default), web.getLastLoadedUrl());
        assertEquals(links.getString(R.string.lb_web_default), text(links, R.id.textWebpage));
        assertEquals("http://www.example.org", go(links, "www.example.org"));
        assertEquals("http://www.example.org", go(links, "http://example.org"));
        // Text that is not an address is appended, URL-encoded with the space as %20, to the
        // search prefix.
        assertEquals(links.getString(R.string.lb_google_search) + "apple%20pie", go(links, "apple pie"));
        type(links, R.id.textWebpage, "www.example.net");
        // A key-up of Enter in the field loads the address the same way Go does.
        links.findViewById(R.id.textWebpage).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://www.example.net", web.getLastLoadedUrl());
    }

    @Test
    public void shortcutButtonsOpenTheirPages() {
        Links links = start(Links.class);
        ShadowWebView web = shadowOf((WebView) links.findViewById(R.id.webViewchem));
        int[][] buttons = {{R.id.lb_home, 0}, {R.id.lb_usdadata, R.string.lb_usdadatal},
                {R.id.lb_nzlaus, R.string.lb_nzlausl}, {R.id.lb_help, R.string.lb_web_help},
                {R.id.lb_calcs, R.string.lb_web_default}};
        for (int[] button : buttons) {
            click(links.findViewById(button[0]));
            assertEquals(button[1] == 0 ? "http://" + links.getString(R.string.lb_main_site)
                    : links.getString(button[1]), web.getLastLoadedUrl());
        }
    }

    @Test
    public void menuActsOnTheWebView() {
        Links links = start(Links.class);
        ShadowWebView web = shadowOf((WebView) links.findViewById(R.id.webViewchem));
        menu(links, R.id.action_back);
        // With no page to go back to, Back does not call goBack; after setCanGoBack(true) one call
        // is recorded.
        assertEquals(0, web.getGoBackInvocations());
        web.setCanGoBack(true);
        menu(links, R.id.action_back);
        assertEquals(1, web.getGoBackInvocations());
        // Forward and Stop are only checked to run without throwing.
        menu(links, R.id.action_forward);
        menu(links, R.id.action_refresh);
        assertEquals(1, web.getReloadInvocations());
        menu(links, R.id.action_stop);
        menu(links, R.id.action_cache);
        assertTrue(web.wasClearCacheCalled());
        menu(links, R.id.action_history);
        assertTrue(web.wasClearHistoryCalled());
    }

    @Test
    public void linksToAnotherSiteGoToAnotherApp() {
        Links links = start(Links.class);
        WebView view = links.findViewById(R.id.webViewchem);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A link on the main site returns false, so the web view loads it itself and no activity
        // starts.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://" + links.getString(R.string.lb_main_site) + "/a"));
        assertNull(shadowOf(links).getNextStartedActivity());
        // Any other link returns true and is handed over as an ACTION_VIEW intent carrying the
        // same URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://www.example.org/b"));
        Intent external = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("http://www.example.org/b", external.getDataString());
    }
}
