/*
 * Checks every screen's toolbar menu: each item must start the expected screen, and the "?" item
 * must show the screen's own help text in a dialog. The historyfwd item moves each screen to the
 * next one in a fixed cycle, main, History, Add Data, Links, About and back to main, which the
 * tests check item by item.
 */
package com.telmerex.www.nutritionhealth;

import static com.telmerex.www.nutritionhealth.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menus: each menu item opens its screen, "?" shows help. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * Picks the menu item, then compares the class of the next started activity with the expected
     * screen.
     */
    private static void opens(Activity screen, int item, Class<? extends Activity> next) {
        menu(screen, item);
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Compares the help text in the dialog that the "?" item opens with the given string resource.
     */
    private static void helps(Activity screen, int text) {
        menu(screen, R.id.action_quest);
        assertEquals(screen.getString(text),
                ((TextView) dialog().findViewById(R.id.txt_inst_details1)).getText().toString());
    }

    @Test
    public void mainScreenMenu() {
        Nutrition screen = start(Nutrition.class);
        opens(screen, R.id.action_historyact, History.class);
        // On the main screen, historyfwd leads to History.
        opens(screen, R.id.action_historyfwd, History.class);
        opens(screen, R.id.action_adddata, AddData.class);
        opens(screen, R.id.action_links, Links.class);
        opens(screen, R.id.action_abouthelp, About.class);
        helps(screen, R.string.lb_maininstructs);
    }

    @Test
    public void addDataMenu() {
        AddData screen = start(AddData.class);
        opens(screen, R.id.action_main, Nutrition.class);
        opens(screen, R.id.action_historyact, History.class);
        // From Add Data, historyfwd moves on to Links.
        opens(screen, R.id.action_historyfwd, Links.class);
        opens(screen, R.id.action_links, Links.class);
        opens(screen, R.id.action_abouthelp, About.class);
        helps(screen, R.string.lb_addata);
    }

    @Test
    public void historyMenu() {
        History screen = start(History.class);
        opens(screen, R.id.action_main, Nutrition.class);
        opens(screen, R.id.action_adddata, AddData.class);
        // From History, historyfwd moves on to Add Data.
        opens(screen, R.id.action_historyfwd, AddData.class);
        opens(screen, R.id.action_links, Links.class);
        opens(screen, R.id.action_abouthelp, About.class);
        helps(screen, R.string.lb_history);
    }

    @Test
    public void linksMenu() {
        Links screen = start(Links.class);
        opens(screen, R.id.action_main, Nutrition.class);
        opens(screen, R.id.action_adddata, AddData.class);
        opens(screen, R.id.action_historyact, History.class);
        opens(screen, R.id.action_abouthelp, About.class);
        // From Links, historyfwd leads to About; this screen's help item is not checked.
        opens(screen, R.id.action_historyfwd, About.class);
    }

    @Test
    public void aboutShowsItsTextHelpAndMenu() {
        About screen = start(About.class);
        // The about text appears in exactly one view.
        assertEquals(1, withText(screen, screen.getString(R.string.lb_about)).size());
        opens(screen, R.id.action_main, Nutrition.class);
        // From About, historyfwd returns to the main screen, closing the cycle.
        opens(screen, R.id.action_historyfwd, Nutrition.class);
        opens(screen, R.id.action_historyact, History.class);
        opens(screen, R.id.action_adddata, AddData.class);
        opens(screen, R.id.action_links, Links.class);
        helps(screen, R.string.About_Help);
    }
}
