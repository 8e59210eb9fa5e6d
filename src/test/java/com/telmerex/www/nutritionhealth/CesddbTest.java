/*
 * Tests cesddb's helpers on their own: the export header lines against the database views they
 * describe, and the pad_int, isNumeric1 and rtn_group helpers. The database comes from the cesddb
 * held by a started main screen, so the views already exist when they are queried.
 */
package com.telmerex.www.nutritionhealth;

import static com.telmerex.www.nutritionhealth.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of cesddb that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CesddbTest {
    @Test
    public void eachHeaderLineNamesTheColumnsOfItsExportView() {
        cesddb db = start(Nutrition.class).ccesddb;
        String[][] files = {{"USA Data", "vwtblproductsdatausaexport"},
                {"AUS/NZL Data", "vwtblproductsdataexport"}, {"User Data", "vwtblproductsdatauserexport"}};
        // The database is opened read-only, straight from cesddb's path, so the view columns can
        // be counted without going through cesddb, and it is closed once the loop ends.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getDbPath(), null, SQLiteDatabase.OPEN_READONLY);
        for (String[] file : files) {
            String header = db.headerline(file[0]);
            assertTrue(header.endsWith("\r\n"));
            try (Cursor view = database.rawQuery("select * from " + file[1], null)) {
                // Each header has one column fewer than its view, because the view's first column,
                // idfood, is not exported; file[0] is the failure message and names the file that
                // differs.
                assertEquals(file[0], view.getColumnCount() - 1, header.split(",").length);
                assertEquals("idfood", view.getColumnName(0));
            }
        }
        database.close();
        // A file name that is not one of the three gives an empty header.
        assertEquals("", db.headerline("temp"));
    }

    @Test
    public void padIntGivesTwoDigitsBelowTen() {
        assertEquals("09", cesddb.pad_int(9));
        assertEquals("00", cesddb.pad_int(0));
        assertEquals("10", cesddb.pad_int(10));
    }

    @Test
    public void isNumeric1AcceptsWhatParseDoubleReads() {
        assertTrue(cesddb.isNumeric1("12.5"));
        assertTrue(cesddb.isNumeric1("-3"));
        assertFalse(cesddb.isNumeric1(""));
        assertFalse(cesddb.isNumeric1("12 g"));
    }

    @Test
    public void rtnGroupNamesTheCodesOfTheAusNzlGroups() {
        String[] groups = start(Nutrition.class).getResources().getStringArray(R.array.Groups_ausnzl);
        for (int code = 0; code < groups.length; code++) {
            // The code is the index into the Groups_ausnzl array, so code 0 names the first entry.
            assertEquals(groups[code], cesddb.rtn_group(String.valueOf(code)));
        }
        // The code "12" is expected to have no name.
        assertEquals("", cesddb.rtn_group("12"));
    }
}
