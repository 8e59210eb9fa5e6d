package com.telmerex.www.nutritionhealth;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the launcher activity the way Android does, from the
 * package's launch intent, and prints what the main screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Nutrition screen = (Nutrition) Robolectric.buildActivity(
                Nutrition.class, launch).setup().visible().get();
        for (int id : new int[] {R.id.spendataselect, R.id.spendatagroup, R.id.spendataitems}) {
            Spinner spinner = screen.findViewById(id);
            System.out.println(spinner.getSelectedItem() + "  (" + spinner.getCount() + " listed)");
        }
        ListView details = screen.findViewById(android.R.id.list);
        for (int i = 0; i < details.getCount(); i++) {
            System.out.println("  " + details.getItemAtPosition(i));
        }
    }
}
