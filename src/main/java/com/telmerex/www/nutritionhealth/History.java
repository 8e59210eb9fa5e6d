/*
 * Shows the user's saved food records grouped by file name: a spinner lists the distinct names,
 * and choosing one rebuilds a table of foods with their saved weights, fat, saturated fat and
 * energy, followed by weighted totals. Each saved row is looked up again in one of three product
 * views, chosen by its data-source label. Per-row delete buttons and a whole-name delete remove
 * rows from tblsaveddatauser, then the display is rebuilt. The floating button exports the same
 * selection to a CSV file in the public Downloads folder once storage permission is in place, and
 * can hand the file to a send chooser. The fields tblname, str_where, gendata and gencrlts are
 * scratch state that each of these paths overwrites.
 */
package com.telmerex.www.nutritionhealth;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class History extends AppCompatActivity {

    /**
     * Database helper used for every read, delete, timestamp and CSV header line in this class; it
     * is built with this activity as part of field initialisation.
     */
    cesddb ccesddb = new cesddb(this);
    /**
     * Saved rows for the selected name, each a '|'-joined string; populate and exdatata replace
     * this list with a fresh query result on every call.
     */
    private ArrayList<String> gendata = new ArrayList<String>();
    /**
     * Product rows fetched for one saved row; each loop iteration replaces the list.
     */
    private ArrayList<String> gencrlts = new ArrayList<String>();
    /**
     * Spinner entries: the distinct saved file names, or the single placeholder "No Records" when
     * there are none.
     */
    private ArrayList<String> Stringarrygrps = new ArrayList<String>();
    private Spinner spindecs;
    /**
     * tblname and the next field are scratch values shared by every query and delete here; each
     * method sets them just before use, so their values between calls carry no meaning.
     */
    private String tblname = "";
    private String str_where = "";
    /**
     * Set in delete_file and read later by the confirmation handler in open, so those two must run
     * in that order.
     */
    private String susername = "";
    /**
     * Two-decimal format applied to every figure in the totals text, so 25 is shown as 25.00.
     */
    private String sformat = "%1.2f";
    private AdLayout adview;
    private InterstitialAd interstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adview = findViewById(R.id.adview);
        // Ad registration is set up before either ad is requested; the key and the test flag come
        // from the build configuration.
        AdRegistration.setAppKey(BuildConfig.APP_KEY);
        AdRegistration.enableTesting(BuildConfig.TEST_ADS);
        AdRegistration.enableLogging(false);
        // One targeting object is shared by the banner request and the interstitial request.
        final AdTargetingOptions opt = new AdTargetingOptions().enableGeoLocation(true);
        adview.loadAd(opt);
        interstitialAd = new InterstitialAd( this );
        // The listener shows the interstitial as soon as it has loaded.
        interstitialAd.setListener( new MyCustomAdListener() );
        interstitialAd.loadAd( opt );
        interstitialAd.showAd();
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                export_wrap();
            }
        });
        // The spinner is filled last; its first selection then fills the table.
        populate_list();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner ad view together with the activity.
        adview.destroy();
    }

    /**
     * Shows the interstitial once loading finishes; load failures and dismissal are ignored, so
     * the screen carries on without it.
     */
    class MyCustomAdListener extends DefaultAdListener {

        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            interstitialAd.showAd();
        }

        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
        }

        @Override
        public void onAdDismissed(Ad ad) {
        }
    }

    /**
     * Asks whether the export should also be shared. Yes writes the file and opens the send
     * chooser; no writes it and reports where it was saved, so either answer exports.
     */
    public void open_export(String smsg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(smsg);
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exdatata(true);
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        exdatata(false);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    /**
     * Returns true for each handled item and passes anything else to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //switch between different stypes of menu items.
        boolean isswitched = true;
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.action_main:
                //start the main Nutrition activity!
                intent = new Intent(this,Nutrition.class);
                startActivity(intent);
                break;
            // There is no break here: the add-data item falls through to the next case, so both
            // items open AddData.
            case R.id.action_adddata:
                //start the Add Data activity!
            case R.id.action_historyfwd:
                //start the Add Data activity!
                intent = new Intent(this,AddData.class);
                startActivity(intent);
                break;
            case R.id.action_links:
                //start the Links activity!
                intent = new Intent(this,Links.class);
                startActivity(intent);
                break;
            case R.id.action_quest:
                //show the help notes!
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Help Notes :");
                View Genview = getLayoutInflater().inflate(R.layout.view_info, null);
                TextView txt_view = Genview.findViewById(R.id.txt_inst_details1);
                txt_view.setText(R.string.lb_history);
                builder.setView(Genview)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                // Create the AlertDialog object and show it
                builder.create();
                builder.show();
                break;
            case R.id.action_abouthelp:
                //start the About activity!
                intent = new Intent(this,About.class);
                startActivity(intent);
                break;
            default:
                isswitched = super.onOptionsItemSelected(item);
        }
        return isswitched;

    }

    /**
     * Resumes the export that export_wrap started once storage access is granted. A denied
     * request, or a cancelled one with empty result arrays, ends the export without a message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case cesddb.REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, go on with the export.
                    exp_go_ahead();
                }
            }
        }
    }

    /**
     * Reloads the spinner with the distinct saved file names. It runs at start-up and after a
     * whole name is deleted, so it first empties the old list and notifies the existing adapter
     * before the list is replaced.
     */
    private void populate_list(){
        spindecs = findViewById(R.id.user_select);
        if (Stringarrygrps.size() > 0){
            Stringarrygrps.clear();
            if (spindecs.getAdapter() != null) {
                ((BaseAdapter) spindecs.getAdapter()).notifyDataSetChanged();
            }
        }
        tblname = "vwdistincttblsaveddatauser";
        // The helper returns a new list, which replaces the field rather than refilling the list
        // the old adapter holds.
        Stringarrygrps = ccesddb.gettbldata(17, "", tblname, 0);
        // With nothing saved, the placeholder keeps the spinner non-empty; delete_file recognises
        // it and refuses to delete.
        if (Stringarrygrps.size() == 0){
            Stringarrygrps.add("No Records");
            Toast.makeText(this, "Save a record from the main display.", Toast.LENGTH_LONG).show();
        }
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Stringarrygrps);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spindecs.setAdapter(adp1);
        // Every selection rebuilds the table for that name, including the first one the spinner
        // makes after the adapter is set.
        spindecs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(
                    AdapterView<?> parent,
                    android.view.View v,
                    int position, long id) {
                String strchemitem = parent.getSelectedItem().toString();
                populate(strchemitem);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebuilds the history table for one saved file name. Each matched product adds two table
     * rows: a bold-italic name row, then a detail row with the saved weight, fat, saturated fat,
     * energy, a delete button and a hidden id. The totals text comes after the rows. Any runtime
     * error leaves whatever was already built and shows a toast.
     */
    private void populate(String str_filename) {
        try {
            gendata.clear();
            tblname = " vwtblsaveddatauser ";
            str_where = " where filename = ";
            // Single quotes in the name are doubled so it stays one SQL string literal, e.g. Bob's
            // becomes 'Bob''s'.
            gendata = ccesddb.gettbldata(16, str_where + "'" + str_filename.replace("'", "''") + "'", tblname, 0);
            TableLayout tbl = findViewById(R.id.tblhistory);
            tbl.removeAllViews();
            String[] str_vals;
            int k;
            // Counts detail rows across all saved rows, so each tag suffix is unique in the table;
            // add_data relies on this to pair a delete button with its hidden id.
            int icounter = 0;
            TableRow fabrow;
            TableRow detailRow;
            double tot_fat = 0, tot_sfat = 0, tot_energy = 0, total_weight = 0;
            for (k = 0; k < gendata.size(); k++) {
                // Saved-row fields used here: [2] product id, [3] data-source label, [4] weight in
                // grams, [8] the id that deletes this saved row.
                str_vals = gendata.get(k).split("\\|");
                // The data-source label selects which product display view is queried for this
                // row.
                switch (str_vals[3]) {
                    case "USA Data":
                        tblname = " vwtblproductsdatausadisplay ";
                        break;
                    case "AUS/NZL Data":
                        tblname = " vwtblproductsdatadisplay ";
                        break;
                    case "User Data":
                        tblname = " vwtblproductsdatauserdisplay ";
                        break;
                }

                str_where = " where iautoid = '" + str_vals[2] + "'";
                gencrlts.clear();
                // If no product matches, this saved row adds nothing to the table or the totals.
                // If several match, each match adds a pair of rows and counts the weight again.
                gencrlts = ccesddb.gettbldata(16, str_where, tblname, 0);
                String[] strdetails;
                for (int i = 0; i < gencrlts.size(); i++) {
                    // Product fields used: [1] name, [3] fat, [4] saturated fat, [5] energy, all
                    // per 100 g.
                    strdetails = gencrlts.get(i).split("\\|");
                    fabrow = new TableRow(this);
                    fabrow.setTag("rowtag" + String.valueOf(icounter));
                    TextView nameTb = new TextView(this);
                    nameTb.setText(strdetails[1]);
                    nameTb.setTag("foodname_" + String.valueOf(icounter));
                    nameTb.setGravity(Gravity.START);
                    nameTb.setTypeface(null, Typeface.BOLD_ITALIC);
                    nameTb.setTextColor(Color.BLUE);
                    fabrow.addView(nameTb, new TableRow.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    tbl.addView(fabrow, new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    detailRow = new TableRow(this);
                    TextView txt_5 = new TextView(this);
                    txt_5.setText(str_vals[4]);
                    txt_5.setTag("userweight_" + String.valueOf(icounter));
                    txt_5.setGravity(Gravity.START);
                    txt_5.setTypeface(null, Typeface.BOLD);
                    detailRow.addView(txt_5, new TableRow.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    TextView txt_1 = new TextView(this);
                    txt_1.setText(strdetails[3]);
                    txt_1.setTag("totfat_" + String.valueOf(icounter));
                    txt_1.setGravity(Gravity.START);
                    txt_1.setTypeface(null, Typeface.BOLD);
                    detailRow.addView(txt_1, new TableRow.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    TextView txt_2 = new TextView(this);
                    txt_2.setText(strdetails[4]);
                    txt_2.setTag("usersfat_" + String.valueOf(icounter));
                    txt_2.setGravity(Gravity.START);
                    txt_2.setTypeface(null, Typeface.BOLD);
                    detailRow.addView(txt_2, new TableRow.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    TextView txt_3 = new TextView(this);
                    txt_3.setText(strdetails[5]);
                    txt_3.setTag("energy_" + String.valueOf(icounter));
                    txt_3.setGravity(Gravity.START);
                    txt_3.setTypeface(null, Typeface.BOLD);
                    detailRow.addView(txt_3, new TableRow.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    // The delete button's tag carries the same counter suffix as the hidden id
                    // column, which is how add_data finds the row to remove.
                    Button txt_btndel = new Button(this);
                    txt_btndel.setTag("btn_del_" + String.valueOf(icounter));
                    txt_btndel.setGravity(Gravity.CENTER);
                    txt_btndel.setTypeface(null, Typeface.BOLD);
                    txt_btndel.setHeight(Math.round(getResources().getDimension(R.dimen.img_height)));
                    txt_btndel.setBackgroundResource(R.drawable.delete);
                    txt_btndel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //delete the row belonging to this button
                            add_data(v);
                        }
                    });
                    detailRow.addView(txt_btndel, new TableRow.LayoutParams(
                            Math.round(getResources().getDimension(R.dimen.img_width)),
                            Math.round(getResources().getDimension(R.dimen.img_height))));
                    TextView txt_i = new TextView(this);
                    // Hidden column holding the saved row's id; add_data reads it back by its tag.
                    txt_i.setText(str_vals[8]);
                    txt_i.setTag("iautoid_" + String.valueOf(icounter));
                    txt_i.setGravity(Gravity.START);
                    txt_i.setTypeface(null, Typeface.BOLD);
                    txt_i.setVisibility(View.GONE);
                    detailRow.addView(txt_i, new TableRow.LayoutParams(
                            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

                    tbl.addView(detailRow, new TableLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Only a non-empty, numeric weight adds to the totals. Product values are per
                    // 100 g, so each is scaled by weight/100: fat 10 with weight 250 adds 10 × 250
                    // / 100 = 25 g. A non-numeric nutrient value is skipped, but the weight still
                    // counts.
                    if (!str_vals[4].equals("")) {
                        if (ccesddb.isNumeric1(str_vals[4])) {
                            if (ccesddb.isNumeric1(strdetails[3])) {
                                tot_fat += Double.parseDouble(strdetails[3]) *
                                        Double.parseDouble(str_vals[4]) / 100;
                            }
                            if (ccesddb.isNumeric1(strdetails[4])) {
                                tot_sfat += Double.parseDouble(strdetails[4]) *
                                        Double.parseDouble(str_vals[4]) / 100;
                            }
                            if (ccesddb.isNumeric1(strdetails[5])) {
                                tot_energy += Double.parseDouble(strdetails[5]) *
                                        Double.parseDouble(str_vals[4]) / 100;
                            }
                            total_weight += Double.parseDouble(str_vals[4]);
                        }
                    }
                    icounter += 1;
                }
            }
            String Fact_about = "";
            // Each percentage is a total divided by the total weight: 25 g of fat in 250 g gives
            // 10.00%. The weight line divides the weight by itself, so it reads 100.00% once any
            // weight is counted.
            Fact_about = "Total Fat(g) = " +
                    String.format(sformat, tot_fat) + " (" +
                    String.format(sformat, tot_fat / total_weight * 100) + "%)\r\n";
            Fact_about = Fact_about + "Total Saturated Fat(g) = " +
                    String.format(sformat, tot_sfat) + " (" +
                    String.format(sformat, tot_sfat / total_weight * 100) + "%)" + "\r\n";
            Fact_about = Fact_about + "Total Energy(kCal) = " +
                    String.format(sformat, tot_energy) + "\r\n";
            Fact_about = Fact_about + "Total Weight(g) = " +
                    String.format(sformat, total_weight) + " (" +
                    String.format(sformat, total_weight / total_weight * 100) + "%)" + "\r\n";
            Fact_about = Fact_about + "Note ingredient data is based on 100 g portion size.\r\n";
            TextView txt_vw = findViewById(R.id.txt_totals);
            txt_vw.setText(Fact_about);
        } catch (RuntimeException e) {
            Toast.makeText(this, "Error! in displaying.try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a per-row delete button. The tag btn_del_3 splits on underscores into btn, del and
     * 3; the last part finds the hidden TextView tagged iautoid_3, and its text is the id bound as
     * a parameter to the delete. The table is then rebuilt for the spinner's current name, so the
     * totals update too.
     */
    private void add_data(View v) {
        try {
            String str_tag = v.getTag().toString();
            TableLayout tbl = findViewById(R.id.tblhistory);
            if (str_tag.contains("btn_del_")) {
                String[] str_sections = str_tag.split("\\_");
                TextView txt_iautoid = tbl.findViewWithTag("iautoid_" + str_sections[str_sections.length - 1]);
                // When no matching hidden id is found, nothing is deleted and no message is shown.
                if (txt_iautoid != null) {
                    String str_values[] = {txt_iautoid.getText().toString()};
                    str_where = "iautoid = ? ";
                    ccesddb.db_delete("tblsaveddatauser", str_where, str_values);
                    spindecs = findViewById(R.id.user_select);
                    populate(spindecs.getSelectedItem().toString());
                }
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "Error! Data not deleted.try again later!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the export. When write access is already granted it goes straight to the share
     * question; otherwise it asks for permission, and onRequestPermissionsResult resumes the same
     * path.
     */
    public void export_wrap() {
        int permission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    cesddb.PERMISSIONS_STORAGE,
                    cesddb.REQUEST_EXTERNAL_STORAGE
            );
        }else{
            exp_go_ahead();//ask whether to also share the exported file.
        }
    }

    /**
     * Common continuation for the granted and just-granted cases.
     */
    public void exp_go_ahead() {
        //Alert message with different buttons
        open_export("Do you want to also share the saved file/data ? ");
    }

    /**
     * Writes the data for the selected name as CSV to the Downloads folder, then either shares it
     * (bsend true) or shows where it went. Returns true once writing finishes and false after any
     * exception, which is reported in a toast; the finally block always passes the stream to
     * close_quietly.
     */
    public Boolean exdatata(Boolean bsend){
        Boolean result = false;
        FileOutputStream file_out = null;
        try {
            File sd = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);
            Spinner spn = findViewById(R.id.user_select);
            String suser_file = spn.getSelectedItem().toString();
            // The helper's timestamp becomes the file's first line, with slashes and colons
            // replaced by underscores.
            String str_date = ccesddb.rtntime();
            str_date = str_date.replace("/","_");
            str_date = str_date.replace(":","_");
            // Slashes in the spinner entry become underscores so the name cannot point into a
            // subdirectory, e.g. a/b becomes a_b.csv; an existing file of that name is
            // overwritten.
            String str_filename = suser_file.replace("/","_") + ".csv";
            File file_name = new File(sd, str_filename);
            file_out = new FileOutputStream(file_name);
            TextView txt_vw = findViewById(R.id.txt_totals);
            // The totals text already on screen follows the timestamp, so the export repeats
            // whatever the last populate call displayed.
            file_out.write((str_date + "\r\n" + txt_vw.getText()).getBytes());
            gendata.clear();
            tblname = " vwtblsaveddatauser ";
            str_where = " where filename = ";
            gendata = ccesddb.gettbldata(16,str_where + "'" + suser_file.replace("'", "''") + "'",tblname,0);
            // str_prev_datafile remembers the data file whose header was written last. icnt stays
            // equal to i, so it can re-read the saved row after strdetails is reused for the
            // product row.
            String str_prev_datafile = "";  Integer icnt = 0, itotal = 0;
            if (gendata.size() > 0){
                String[] strdetails;
                itotal = gendata.size();
                for (int i = 0; i < itotal; i++) {
                    strdetails = gendata.get(i).split("\\|");
                    switch (strdetails[3]) {
                        case "USA Data":
                            tblname = " vwtblproductsdatausaexport ";
                            break;
                        case "AUS/NZL Data":
                            tblname = " vwtblproductsdataexport ";
                            break;
                        case "User Data":
                            tblname = " vwtblproductsdatauserexport ";
                            break;
                    }
                    // The export view is matched on idfood using the saved row's field [2].
                    str_where = " where idfood = '" + strdetails[2] + "'";
                    gencrlts.clear();
                    gencrlts = ccesddb.gettbldata(16, str_where, tblname, 0);
                    // A header line is written whenever field [7] differs from the previous row's,
                    // so consecutive rows from the same file share one header; a file that
                    // reappears after another gets a second header.
                    if (!str_prev_datafile.equals(strdetails[7])) {
                        file_out.write(ccesddb.headerline(
                                strdetails[7]).getBytes());
                        str_prev_datafile = strdetails[7];
                    }
                    String txt_final = "";
                    if (gencrlts.size() > 0) {
                        // The product row's field [3] is overwritten with the saved weight, taken
                        // from field [4] of the matching saved row.
                        strdetails = gencrlts.get(0).split("\\|");
                        strdetails[3] = gendata.get(icnt).split("\\|")[4];
                        // Column 0 is dropped, and commas inside values become underscores so the
                        // CSV columns stay aligned; e.g. 7, Apple, raw, 150 gives Apple,raw,150
                        // once the trailing comma is cut.
                        for (int k = 0; k < strdetails.length; k++) {
                            if (k > 0) {
                                txt_final += strdetails[k].replace(",","_") + ",";
                            }
                        }
                        txt_final = txt_final.substring(0, txt_final.length()-1);
                        txt_final += "\r\n";
                    } else {
                        // A saved row with no export match writes this message line in its place,
                        // so the file still has one line per saved row.
                        txt_final = "Error in obtaining Data. Close the app and try again later.\r\n";
                    }
                    file_out.write(txt_final.getBytes());
                    icnt += 1;
                }
                // Closed here so the file is complete before it is shared. With no saved rows the
                // file holds just the header text, the finally below closes it, and result is
                // still true.
                file_out.close();
                if (bsend){
                    // The file was closed just above, so the receiving app sees the finished
                    // content.
                    senddatata(file_name,suser_file); //send as email, google drive, ftp etc.
                }else {
                    //tell the user where the file was saved
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("File Created");
                    alertDialog.setMessage("Data File has been created " +
                            str_filename + "\r\n" + "  Location: " +
                            sd.toString());
                    alertDialog.setIcon(R.drawable.export);
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            result = true;
        } catch (Exception e) {
            result = false;
            Toast.makeText(this, "Error in creating File. Check file access. " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            cesddb.close_quietly(file_out);
        }
        return result;
    }

    /**
     * Offers the file to any app that accepts ACTION_SEND with text/plain, attaching it as a file
     * Uri and naming the user in the subject and body; if no such app exists, a toast is shown
     * instead.
     */
    public void senddatata(File strfile,String str_user){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, "");
        i.putExtra(Intent.EXTRA_SUBJECT, str_user + ". from Nutrition & Health App");
        i.putExtra(Intent.EXTRA_TEXT, "See the attached file from Nutrition & Health App for " + str_user);
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(strfile));
        try {
            startActivity(Intent.createChooser(i, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First step of deleting every saved row for the selected name. An empty name and the No
     * Records placeholder are rejected; otherwise the name is kept in susername and open asks for
     * confirmation.
     */
    public void delete_file(View v){
        Spinner spn = findViewById(R.id.user_select);
        if (spn.getSelectedItem().toString().equals("") ||
                spn.getSelectedItem().toString().contains("No Records")){
            Toast.makeText(this, "No record to delete!", Toast.LENGTH_SHORT).show();
            return;
        }
        susername = spn.getSelectedItem().toString();
        open("Do you Really want to delete this File " + susername  + " displayed record ?",0);
    }

    /**
     * Confirms the whole-name delete. Yes removes every tblsaveddatauser row whose filename equals
     * susername, bound as a parameter, then reloads the spinner, whose new selection fills the
     * table again; no closes the dialog and changes nothing.
     */
    public void open(String smsg, Integer ivalue){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(smsg);
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String str_values[] = {susername};
                        str_where = "filename = ? ";
                        ccesddb.db_delete("tblsaveddatauser", str_where, str_values);
                        populate_list();
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
