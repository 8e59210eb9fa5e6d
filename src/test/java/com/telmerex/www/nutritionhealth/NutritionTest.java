/*
 * Tests the main screen: the three spinners that choose a data file, a group and an item, the
 * details list of the chosen item, the search, the date and time dialogs, and saving, clearing and
 * exporting items. Picking the data file refreshes the group list, and picking the group refreshes
 * the items, so each test picks in that order. Saved items are checked through the rows of
 * tblsaveddatauser, and exports through the single CSV in Downloads.
 */
package com.telmerex.www.nutritionhealth;

import static com.telmerex.www.nutritionhealth.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class NutritionTest {
    /**
     * The same milk name is used by both the AUS/NZL data and the saved-row checks.
     */
    private static final String MILK = "Milk, whole, 3.25% milkfat";
    /**
     * Text that the item spinner shows as its only entry when nothing matches.
     */
    private static final String NO_MATCH =
            "No Data for that Search. Try a different search or select different data file/group!";

    @Test
    public void browsingAnItemListsItsFieldsUnderReadableLabels() {
        Nutrition main = start(Nutrition.class);
        // The data file is picked first because that choice refreshes the group spinner.
        pick(main, R.id.spendataselect, "AUS/NZL Data");
        pick(main, R.id.spendatagroup, "Dairy");
        assertEquals(Arrays.asList("Butter, salted", MILK), listed(main, R.id.spendataitems));
        pick(main, R.id.spendataitems, MILK);
        // Each detail line reads "label : value"; most column names are replaced by readable
        // labels, while iautoid is shown as it stands.
        assertEquals(Arrays.asList("iautoid : 2", "Identification : 01077", "Name : " + MILK,
                "Energy(kJ) : 255", "Protein(g) : 3.15", "Fat,total(g) : 3.25",
                "Fat,saturated(g) : 1.865", "Available carbohydrate(g) : 4.8",
                "Total sugars(g) : 5.05", "Sodium(mg) : 43", "weight (g) : 100"),
                listed(main, android.R.id.list));
    }

    @Test
    public void usaLabelsReplaceLongerNamesBeforeTheShortOnesTheyHold() {
        Nutrition main = start(Nutrition.class);
        // No data file is picked, so these items come from USA Data, the default file.
        pick(main, R.id.spendatagroup, "Fats and Oils");
        pick(main, R.id.spendataitems, "Oil, olive, salad or cooking");
        List<String> details = listed(main, android.R.id.list);
        assertTrue(details.contains("Description : Oil, olive, salad or cooking"));
        assertTrue(details.contains("Food energy(kcal/100g) : 884"));
        // Two different columns both map to "household weight eg.", each keeping its own value,
        // 13.5 and 216.
        assertTrue(details.contains("household weight eg. : 13.5"));
        assertTrue(details.contains("household weight description eg. : 1 tablespoon"));
        assertTrue(details.contains("household weight eg. : 216"));
        assertTrue(details.contains("Vitamin A(IU/100g) : 0"));
        // The two vitamin A labels stay apart, and an empty value still gets its " : " separator.
        assertTrue(details.contains("Vitamin A (\u03bcg retinol activity equivalents/100g) : "));
    }

    @Test
    public void eachGroupLabelListsTheItemsOfItsOwnSection() {
        Nutrition main = start(Nutrition.class);
        pick(main, R.id.spendatagroup, "Fats and Oils");
        assertEquals(Arrays.asList("Oil, olive, salad or cooking", "Oil, canola"),
                listed(main, R.id.spendataitems));
        pick(main, R.id.spendataselect, "AUS/NZL Data");
        pick(main, R.id.spendatagroup, "Fats and Oils");
        // The same group label lists different items in the AUS/NZL file.
        assertEquals(Arrays.asList("Oil, olive"), listed(main, R.id.spendataitems));
        pick(main, R.id.spendatagroup, "Vegetables");
        assertEquals(Arrays.asList("Broccoli, raw", "Carrots, raw"), listed(main, R.id.spendataitems));
        pick(main, R.id.spendataselect, "User Data");
        pick(main, R.id.spendatagroup, "Fruit");
        // An empty result puts the no-match message in the item spinner and a separate message in
        // the details list.
        assertEquals(Arrays.asList(NO_MATCH), listed(main, R.id.spendataitems));
        assertEquals(Arrays.asList("No Data Found, Change search criteria"), listed(main, android.R.id.list));
    }

    @Test
    public void searchListsTheGroupsItemsWhoseNameHoldsTheText() {
        Nutrition main = start(Nutrition.class);
        pick(main, R.id.spendataselect, "AUS/NZL Data");
        pick(main, R.id.spendatagroup, "Fruit");
        // Only the current group, Fruit, is searched, for names that contain the text.
        type(main, R.id.txt_search, "ban");
        click(main, "btn_search");
        assertEquals(Arrays.asList("Bananas, raw"), listed(main, R.id.spendataitems));
        type(main, R.id.txt_search, "pear");
        click(main, "btn_search");
        assertEquals(Arrays.asList(NO_MATCH), listed(main, R.id.spendataitems));
        type(main, R.id.txt_search, "apple");
        // Enter on the search button searches as a click does; idle() is called by hand because
        // this path does not go through Screens.click.
        main.findViewById(R.id.btn_search).dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(Arrays.asList("Apples, raw, with skin"), listed(main, R.id.spendataitems));
    }

    @Test
    public void dateAndTimeDialogsSetTheLabelsAndTheFileName() {
        Nutrition main = start(Nutrition.class);
        click(main, "btn_date");
        ((DatePicker) dialog().findViewById(R.id.date_pick)).updateDate(2020, 2, 3);
        TimePicker time = dialog().findViewById(R.id.time_pick);
        time.setHour(14);
        time.setMinute(5);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("03-03-2020", text(main, R.id.txt_date));
        assertEquals("14:05", text(main, R.id.txt_time));
        // The file name joins the date and the time with underscores: 03_03_2020_14_05.
        assertEquals("03_03_2020_14_05", text(main, R.id.txt_filename));
        // Changing only the time rebuilds the file name with the date it already had.
        click(main, "btn_time");
        time = dialog().findViewById(R.id.time_pick);
        time.setHour(9);
        time.setMinute(30);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("09:30", text(main, R.id.txt_time));
        assertEquals("03_03_2020_09_30", text(main, R.id.txt_filename));
    }

    @Test
    public void saveStoresTheShownItemWithTheAmountUnderTheFileName() {
        Nutrition main = save("AUS/NZL Data", "Dairy", MILK, "250", "lunch");
        assertEquals("Record Successfully saved!", toast());
        // The stored row holds the id 1, the file name, food id 01077, item id 2, the data file,
        // the amount, the date and time with underscores in place of "-" and ":", and the data
        // file once more.
        assertEquals(Arrays.asList("1|lunch|01077|2|AUS/NZL Data|250|"
                + text(main, R.id.txt_date).replace("-", "_") + "|"
                + text(main, R.id.txt_time).replace(":", "_") + "|AUS/NZL Data|"), rows("tblsaveddatauser", ""));
        // With amount and file name both empty, the fab saves anyway, using 100 g and a file name
        // built from the date and time.
        type(main, R.id.txt_amount, "");
        type(main, R.id.txt_filename, "");
        click(main.findViewById(R.id.fab));
        String fileName = text(main, R.id.txt_date).replace("-", "_") + "_"
                + text(main, R.id.txt_time).replace(":", "_");
        assertEquals(1, rows("tblsaveddatauser", " where filename = '" + fileName + "' and weight = 100").size());
    }

    @Test
    public void clearRemovesTheLastRecordSavedInThisVisit() {
        Nutrition main = start(Nutrition.class);
        click(main, "btn_clearln");
        // Clearing before any save in this visit only shows a toast.
        assertEquals("No saved item to remove!", toast());
        pick(main, R.id.spendatagroup, "Dairy and Egg Products");
        pick(main, R.id.spendataitems, "Milk, whole, 3.25% milkfat, with added vitamin D");
        type(main, R.id.txt_filename, "day");
        click(main, "btn_save");
        pick(main, R.id.spendataitems, "Butter, salted");
        click(main, "btn_save");
        // Of the two saves under "day", clear removes only the butter, the later one.
        click(main, "btn_clearln");
        assertEquals("Last saved record has been removed.", toast());
        assertEquals(1, rows("tblsaveddatauser", " where foodid = '01077'").size());
        assertEquals(0, rows("tblsaveddatauser", " where foodid = '01001'").size());
    }

    @Test
    public void exportWritesTheSavedRowsOfTheFileNameAsCsv() throws Exception {
        grantStorage();
        Nutrition main = save("AUS/NZL Data", "Dairy", MILK, "250", "lunch");
        click(main, "btn_file");
        // The negative button writes the file, which the "File Created" dialog confirms.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("File Created", shadowOf(dialog()).getTitle());
        assertEquals(new cesddb(main).headerline("AUS/NZL Data")
                + "01077," + MILK.replace(",", "_") + ",250,255,3.15,3.25,1.865,4.8,5.05,43\r\n", download());
    }

    @Test
    public void exportWithNothingSavedSharesTheShownItemThroughATemporarySave() throws Exception {
        grantStorage();
        Nutrition main = start(Nutrition.class);
        pick(main, R.id.spendatagroup, "Dairy and Egg Products");
        pick(main, R.id.spendataitems, "Butter, salted");
        click(main, "btn_file");
        // The positive button exports the item on show even though nothing has been saved.
        answer(AlertDialog.BUTTON_POSITIVE);
        String csv = download();
        assertTrue(csv.startsWith(new cesddb(main).headerline("USA Data")
                + "01001,Butter_ salted,100,717,0.85,81.11,51.368,0.06,0.06,714,21.021,3.043,215,227,1 cup,"));
        String[] lines = csv.split("\r\n");
        List<String> header = Arrays.asList(lines[0].split(","));
        // Columns are found by header name, so the check holds wherever Choline sits; the column
        // after it must carry the Vitamin B12 label with the micro sign, and the values 18.8 and
        // 0.17 line up under them.
        int choline = header.indexOf("Choline total (mg/100 g)");
        assertEquals("Vitamin B12(\u03bcg/100g)", header.get(choline + 1));
        assertEquals(Arrays.asList("18.8", "0.17"), Arrays.asList(lines[1].split(",")).subList(choline, choline + 2));
        // The temporary save used for the export is gone afterwards, leaving the table empty.
        assertEquals(0, rows("tblsaveddatauser", "").size());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream is the CSV file.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(".csv"));
    }
}
