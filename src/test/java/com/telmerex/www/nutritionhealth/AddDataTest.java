/*
 * Robolectric tests of the Add Data screen, driven through the Screens helpers the way a user
 * would. Each test fills or reads the form through FORM, presses buttons by their tags and then
 * checks the toast, the form fields or the rows of tblproductsdatauser, read back through cesddb.
 * Tests that need a stored record first save the Scone from enterScone on one screen and then open
 * a second screen to work with it.
 */
package com.telmerex.www.nutritionhealth;

import static com.telmerex.www.nutritionhealth.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Add Data screen. */
@RunWith(RobolectricTestRunner.class)
public class AddDataTest {
    /**
     * Form fields in the order fill writes them and form reads them, so every expected list of 11
     * strings below follows this order, starting with the food name.
     */
    private static final int[] FORM = {R.id.txt_food_name, R.id.txt_energy, R.id.txt_protein,
            R.id.txt_fat_total, R.id.txt_fat_sat, R.id.txt_avail_carbs, R.id.txt_total_sugars,
            R.id.txt_sodium, R.id.txt_weight, R.id.txt_cholesterol, R.id.txt_other_comps};

    /**
     * Writes values[i] into FORM[i] and leaves the fields after the last value as they are; more
     * than 11 values would run past FORM and throw ArrayIndexOutOfBoundsException.
     */
    private static void fill(AddData screen, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(screen, FORM[i], values[i]);
        }
    }

    /**
     * Reads every FORM field in order into a fixed-size list, which can be compared directly with
     * Arrays.asList of the expected texts.
     */
    private static List<String> form(AddData screen) {
        String[] values = new String[FORM.length];
        for (int i = 0; i < FORM.length; i++) {
            values[i] = text(screen, FORM[i]);
        }
        return Arrays.asList(values);
    }

    /**
     * An empty where clause gives every user row, each as its columns joined by "|".
     */
    private static List<String> userFoods() {
        return rows("tblproductsdatauser", "");
    }

    /**
     * Fills all 11 fields and picks a group but does not save, so the clear test can check that
     * nothing reached the table.
     */
    private static AddData enterScone() {
        AddData screen = start(AddData.class);
        fill(screen, "Scone", "1500", "7", "12", "6", "50", "10", "400", "80", "30", "home made");
        pick(screen, R.id.spendatagroup, "Fats and Oils");
        return screen;
    }

    @Test
    public void saveInsertsANewNameAndUpdatesAnExistingOne() {
        AddData screen = enterScone();
        click(screen, "btn_save");
        assertEquals("Record Successfully saved!", toast());
        // The stored row does not follow the form's order: after the id 1 the name appears twice,
        // and the row holds 100, 10 and 10 in columns that were not typed, while the typed weight
        // 80 appears near the end.
        assertEquals(Arrays.asList("1|Scone|Scone|1500|7|12|6|50|10|400|100|30|home made|10|10|80|"), userFoods());
        // Saving again under the same name changes row 1 in place, so the table still holds a
        // single row.
        type(screen, R.id.txt_energy, "1600");
        click(screen, "btn_save");
        assertEquals("Record Successfully updated!", toast());
        assertEquals(Arrays.asList("1|Scone|Scone|1600|7|12|6|50|10|400|100|30|home made|10|10|80|"), userFoods());
    }

    @Test
    public void leavingTheScreenSavesUnlessTheNameIsEmptyOrExample() {
        // The controller is kept so the test can drive pause and resume, since leaving the screen
        // is what triggers the save.
        ActivityController<AddData> controller = open(AddData.class);
        type(controller.get(), R.id.txt_food_name, "Example");
        controller.pause().resume();
        type(controller.get(), R.id.txt_food_name, "");
        controller.pause().resume();
        // Neither "Example" nor an empty name left a row after its pause.
        assertEquals(Collections.emptyList(), userFoods());
        type(controller.get(), R.id.txt_food_name, "Pikelet");
        controller.pause();
        assertEquals(1, rows("tblproductsdatauser", " where food_name = 'Pikelet'").size());
    }

    @Test
    public void openFillsTheFormAndALaterSaveUpdatesThatRowEvenWhenRenamed() {
        AddData screen = start(AddData.class);
        click(screen, "btn_retrieve");
        // With no user foods stored, the name list holds only the placeholder, and confirming it
        // gives a toast instead of filling the form.
        assertEquals(Arrays.asList("--Select--"), listed(dialog().findViewById(R.id.gam_names)));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please Select a Name or click Cancel to Exit", toast());

        click(enterScone(), "btn_save");
        screen = start(AddData.class);
        click(screen, "btn_retrieve");
        // The dialog is confirmed without touching its name list, and that loads the Scone saved
        // just before.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Scone", "1500", "7", "12", "6", "50", "10", "400", "80", "30", "home made"),
                form(screen));
        assertEquals("Fats and Oils", ((Spinner) screen.findViewById(R.id.spendatagroup)).getSelectedItem());
        // After the rename, saving changes both name columns of row 1 and adds no second row.
        type(screen, R.id.txt_food_name, "Date scone");
        click(screen, "btn_save");
        assertEquals(Arrays.asList("1|Date scone|Date scone|1500|7|12|6|50|10|400|100|30|home made|10|10|80|"),
                userFoods());
    }

    @Test
    public void deleteRemovesTheNamedFoodAndResetsTheForm() {
        click(enterScone(), "btn_save");
        AddData screen = start(AddData.class);
        click(screen, "btn_retrieve");
        answer(AlertDialog.BUTTON_POSITIVE);
        click(screen, "btn_delete");
        assertEquals("Data Deleted!", toast());
        assertEquals(Collections.emptyList(), userFoods());
        // After the delete the name is empty and every numeric field is back to "0".
        assertEquals(Arrays.asList("", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"), form(screen));
        // Saving after the reset adds a new row, so the deleted food's id is no longer used as the
        // update target.
        type(screen, R.id.txt_food_name, "Pikelet");
        click(screen, "btn_save");
        assertEquals(1, rows("tblproductsdatauser", " where food_name = 'Pikelet'").size());
    }

    @Test
    public void clearEmptiesTheForm() {
        AddData screen = enterScone();
        // Clear only resets the fields; the user table stays empty.
        click(screen, "btn_clearln");
        assertEquals(Arrays.asList("", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"), form(screen));
        assertEquals(Collections.emptyList(), userFoods());
    }

    @Test
    public void exportWritesTheFormAsOneCsvLineAndShares() throws Exception {
        // Export writes to the public Downloads folder, and download() needs exactly one CSV file
        // there.
        grantStorage();
        AddData screen = enterScone();
        // Clearing the last field makes it export as 0, the final column of the expected line.
        type(screen, R.id.txt_other_comps, "");
        click(screen, "btn_file");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(new cesddb(screen).headerline("User Data")
                + "Scone,1500,7,12,6,50,10,400,80,30,0\r\n", download());
        // After the file is written the screen starts a chooser to share it.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void eachButtonOfTheBottomRowScrollsIntoViewWholeWithItsWordOnOneLine() {
        AddData screen = start(AddData.class);
        // The bottom row is reached as the parent of the fab view.
        ViewGroup row = (ViewGroup) screen.findViewById(R.id.fab).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View button = row.getChildAt(i);
            // Passing true asks for the scroll to happen at once, so the visible rectangle can be
            // measured right away; a visible width equal to the full width means no part of the
            // button is clipped.
            button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown) && shown.width() == button.getWidth());
            if (button instanceof Button) {
                // A line count of 1 means the button's word does not wrap.
                assertEquals(1, ((Button) button).getLineCount());
            }
        }
    }
}
