/*
 * Opens the Nutrition screen, checks the database it installed, then sets the stored version back
 * to 2 and calls create again.
 */
package com.telmerex.www.nutritionhealth;

import static com.telmerex.www.nutritionhealth.Screens.rows;
import static com.telmerex.www.nutritionhealth.Screens.start;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The bundled database is installed on first start and updated from version 2. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void firstStartInstallsTheDatabaseAndVersionTwoIsUpdatedOnce() throws Exception {
        // The started activity's ccesddb field supplies the helper that every query below uses.
        cesddb db = start(Nutrition.class).ccesddb;
        assertEquals(Arrays.asList("3"), db.gettbldata(18, "", "", 0));
        assertEquals(8, rows("tblproductsdatausa", "").size());
        assertEquals(7, rows("tblproductsdata", "").size());

        // With an empty where clause and null arguments the update can reach every row of
        // tbl_dbversion, so create sees version 2.
        ContentValues version = new ContentValues();
        version.put("dbversion", 2);
        db.db_update("tbl_dbversion", version, "", null);
        db.create();
        assertEquals(Arrays.asList("3"), db.gettbldata(18, "", "", 0));
        // Still 8 rows, so the second create added no duplicate rows.
        assertEquals(8, rows("tblproductsdatausa", "").size());
    }
}
