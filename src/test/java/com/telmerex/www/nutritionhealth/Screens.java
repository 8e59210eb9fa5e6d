/*
 * Static helpers shared by the screen tests. They start screens the way a user reaches them, from
 * the launcher through the toolbar menu, and work their views by id or tag. After any action that
 * posts work, they run the main looper, so that listeners and dialogs have finished before a test
 * asserts. The same helpers also read results back from toasts, the latest alert dialog, database
 * rows through cesddb and the single CSV file in Downloads.
 */
package com.telmerex.www.nutritionhealth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Test helper: starts the screens and works their views the way a user does. */
@SuppressWarnings("unchecked")
final class Screens {
    /**
     * Only static helpers; no instances.
     */
    private Screens() {
    }

    /** Starts the app at its launcher screen and, for another screen, opens it from the menu. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // setup() runs the main screen through create, start and resume, and visible() attaches it
        // so its views are laid out.
        ActivityController<Nutrition> main = Robolectric.buildActivity(Nutrition.class).setup().visible();
        if (screen == Nutrition.class) {
            return (ActivityController<T>) main;
        }
        // Any class other than AddData, History or Links falls through to the about item.
        menu(main.get(), screen == AddData.class ? R.id.action_adddata : screen == History.class
                ? R.id.action_historyact : screen == Links.class ? R.id.action_links : R.id.action_abouthelp);
        // The intent the menu fired is used to build the requested screen, so it starts with the
        // same extras it would get on a device.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().visible();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return open(screen).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the entry by its toString text, selects it and runs the looper so the selection
     * listener refreshes the dependent views before returning.
     */
    static void pick(Activity screen, int spinnerId, String label) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        // A label that is not present fails the test at once instead of leaving the old selection.
        throw new AssertionError(label + " is not listed");
    }

    static List<String> listed(Activity screen, int id) {
        return listed((AdapterView<?>) screen.findViewById(id));
    }

    /**
     * Collects each entry's toString text in adapter order, matching what the spinner or list
     * would show.
     */
    static List<String> listed(AdapterView<?> view) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) {
            items.add(view.getItemAtPosition(i).toString());
        }
        return items;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static ArrayList<View> withText(Activity screen, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Searches the whole window, so views inside dialogs attached to other windows are not
        // found.
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Buttons are found by their tag string, such as "btn_save"; an unknown tag leaves a null view
     * and fails with a NullPointerException.
     */
    static void click(Activity screen, String tag) {
        click(screen.getWindow().getDecorView().findViewWithTag(tag));
    }

    /** Picks an item of the screen's toolbar menu. */
    static void menu(Activity screen, int itemId) {
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        // A missing item fails with a clear message here, before performIdentifierAction is tried.
        if (menu.findItem(itemId) == null) {
            throw new AssertionError("the menu has no such item");
        }
        menu.performIdentifierAction(itemId, 0);
        idle();
    }

    static AlertDialog dialog() {
        // Returns the most recently shown alert dialog, so it must be called after the action that
        // opens the dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void answer(int button) {
        click(dialog().getButton(button));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Rows of a table or view, each as its columns joined by "|", read through cesddb. */
    static List<String> rows(String table, String where) {
        // The where text is passed on as given, so it is either empty or starts with a space, as
        // in " where food_name = 'Pikelet'".
        return new cesddb(RuntimeEnvironment.getApplication()).gettbldata(16, where, table, 0);
    }

    /** Picks an item on the main screen and saves it with the amount under the file name. */
    static Nutrition save(String dataFile, String group, String item, String grams, String fileName) {
        // Every call starts a fresh main screen, then picks the file, group and item in the order
        // the spinners depend on.
        Nutrition main = start(Nutrition.class);
        pick(main, R.id.spendataselect, dataFile);
        pick(main, R.id.spendatagroup, group);
        pick(main, R.id.spendataitems, item);
        type(main, R.id.txt_amount, grams);
        type(main, R.id.txt_filename, fileName);
        click(main, "btn_save");
        return main;
    }

    static void grantStorage() {
        // Export needs both storage permissions before it can write to Downloads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The text of the one CSV file in Downloads. */
    static String download() throws Exception {
        // Only .csv files in the public Downloads folder count.
        File[] files = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).listFiles((dir, name) -> name.endsWith(".csv"));
        // No file or more than one fails the test, so each export test must leave exactly one.
        if (files == null || files.length != 1) {
            throw new AssertionError("expected one CSV file in Downloads");
        }
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }
}
