/*
 * Tests the History screen against a fixture made by saveDays, which stores a user food through
 * Add Data and then saves items from the main screen under two file names. The tests read the
 * spinner of file names, the table of saved rows and the totals text, delete one row or a whole
 * file, and export to CSV. The table's rows come in pairs, a name row followed by a detail row,
 * and table() joins each pair into one string.
 */
package com.telmerex.www.nutritionhealth;

import static com.telmerex.www.nutritionhealth.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The History screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Shared by the fixture, the expected rows and the export check.
     */
    private static final String MILK = "Milk, whole, 3.25% milkfat";

    /** Saves an item of each data file under day1, and one more under day2. */
    private static History saveDays() {
        AddData add = start(AddData.class);
        // Only name, energy, total fat and saturated fat are typed: the name gets Scone, energy
        // gets 1500 and both fat fields get 12; the other fields keep the form's defaults.
        for (int id : new int[] {R.id.txt_food_name, R.id.txt_energy, R.id.txt_fat_total, R.id.txt_fat_sat}) {
            type(add, id, id == R.id.txt_food_name ? "Scone" : id == R.id.txt_energy ? "1500" : "12");
        }
        click(add, "btn_save");
        // Each save starts its own main screen, so day1 ends up with one row from each data file
        // and day2 with one row.
        save("AUS/NZL Data", "Dairy", MILK, "250", "day1");
        save("USA Data", "Dairy and Egg Products", "Butter, salted", "50", "day1");
        save("User Data", "Vegetables", "Scone", "200", "day1");
        save("AUS/NZL Data", "Fruit", "Bananas, raw", "120", "day2");
        // History is started after all the saves, so its spinner lists both file names.
        return start(History.class);
    }

    /** Each saved row as the texts of its name row and its detail row. */
    private static List<String> table(History history) {
        TableLayout table = history.findViewById(R.id.tblhistory);
        List<String> rows = new ArrayList<>();
        // Steps by two because each saved item takes a name row at i and a detail row at i + 1.
        for (int i = 0; i < table.getChildCount(); i += 2) {
            StringBuilder row = new StringBuilder(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText());
            TableRow detail = (TableRow) table.getChildAt(i + 1);
            // Only the first four cells of the detail row are read: amount, total fat, saturated
            // fat and energy, each shown per 100 g.
            for (int k = 0; k < 4; k++) {
                row.append('|').append(((TextView) detail.getChildAt(k)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Builds the expected totals text, lines ended with "\r\n", with the weight share always
     * 100.00%.
     */
    private static String totals(String fat, String fatShare, String satFat, String satShare, String energy,
                                 String weight) {
        return "Total Fat(g) = " + fat + " (" + fatShare + "%)\r\nTotal Saturated Fat(g) = " + satFat + " ("
                + satShare + "%)\r\nTotal Energy(kCal) = " + energy + "\r\nTotal Weight(g) = " + weight
                + " (100.00%)\r\nNote ingredient data is based on 100 g portion size.\r\n";
    }

    @Test
    public void withNothingSavedTheSpinnerSaysNoRecords() {
        History history = start(History.class);
        assertEquals(Arrays.asList("No Records"), listed(history, R.id.user_select));
        // A fresh install has nothing saved, so the spinner shows a placeholder and a toast tells
        // where to save from.
        assertEquals("Save a record from the main display.", toast());
    }

    @Test
    public void pickingAFileShowsItsRowsAndTotalsScaledByWeight() {
        History history = saveDays();
        assertEquals(Arrays.asList("day1", "day2"), listed(history, R.id.user_select));
        assertEquals(Arrays.asList(MILK + "|250|3.25|1.865|60.9", "Butter, salted|50|81.11|51.368|717",
                "Scone|200|12|12|358.5"), table(history));
        // The totals scale each per-100 g value by amount/100: fat is 3.25*2.5 + 81.11*0.5 + 12*2
        // = 72.68, which is 14.54% of 500 g, and energy is 60.9*2.5 + 717*0.5 + 358.5*2 = 1227.75.
        assertEquals(totals("72.68", "14.54", "54.35", "10.87", "1227.75", "500.00"), text(history, R.id.txt_totals));
        pick(history, R.id.user_select, "day2");
        assertEquals(Arrays.asList("Bananas, raw|120|0.33|0.112|88.9"), table(history));
    }

    @Test
    public void aRowsDeleteButtonDeletesThatRowAndRebuildsTheTotals() {
        History history = saveDays();
        // The button tagged btn_del_1 belongs to the second shown row, the butter.
        click(history.findViewById(R.id.tblhistory).findViewWithTag("btn_del_1"));
        assertEquals(Arrays.asList(MILK + "|250|3.25|1.865|60.9", "Scone|200|12|12|358.5"), table(history));
        // Without the butter, fat is 8.125 + 24 = 32.13, which is 7.14% of 450 g, and energy is
        // 152.25 + 717 = 869.25.
        assertEquals(totals("32.13", "7.14", "28.66", "6.37", "869.25", "450.00"), text(history, R.id.txt_totals));
        assertEquals(0, rows("tblsaveddatauser", " where foodid = '01001'").size());
    }

    @Test
    public void deleteAfterYesDeletesEveryRowOfTheShownFile() {
        History history = saveDays();
        // The first view whose text is "Delete" is the file-wide delete button, and a yes in its
        // dialog removes every day1 row.
        click(withText(history, "Delete").get(0));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("day2"), listed(history, R.id.user_select));
        assertEquals(0, rows("tblsaveddatauser", " where filename = 'day1'").size());
        // After the delete, the only remaining file, day2, is shown.
        assertEquals(Arrays.asList("Bananas, raw|120|0.33|0.112|88.9"), table(history));
    }

    @Test
    public void exportWritesTheTotalsAndALineForEachRow() throws Exception {
        grantStorage();
        History history = saveDays();
        click(history.findViewById(R.id.fab));
        // Answering the fab's dialog with its negative button is what leaves the CSV in Downloads.
        answer(AlertDialog.BUTTON_NEGATIVE);
        cesddb db = new cesddb(history);
        String csv = download();
        // The export holds the totals text, then for each data file a header line followed by its
        // rows; commas inside names become underscores so that the columns stay aligned.
        assertTrue(csv.contains("\r\n" + text(history, R.id.txt_totals) + db.headerline("AUS/NZL Data")
                + "01077," + MILK.replace(",", "_") + ",250,255,3.15,3.25,1.865,4.8,5.05,43\r\n"
                + db.headerline("USA Data") + "01001,Butter_ salted,50,717,0.85,81.11,51.368,"));
        // The user data section comes last.
        assertTrue(csv.endsWith(db.headerline("User Data") + "Scone,Scone,200,1500,0,12,12,0,0,0,0,0\r\n"));
    }
}
