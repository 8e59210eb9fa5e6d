/*
 * Runs a nutrition lookup screen. Three chained spinners pick a data file, a food group and a food
 * item, and the chosen item's fields appear as labelled lines in a list. Each choice reloads the
 * next spinner through pickclick and groupclick, which build SQL where-clauses in the shared
 * tblname and str_where fields and query the cesddb helper. Saving stores the shown item, weight,
 * date and time under a file name, and clearing undoes the latest save. Export writes the rows
 * saved under the current file name to a CSV in Downloads and can share it. The date and time
 * pickers rewrite the date and time labels and the file name built from them, and banner and
 * interstitial ads load at start.
 */
package com.telmerex.www.nutritionhealth;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * All screen state lives in the fields below and is shared by the anonymous listeners. Those
 * listeners run later on the UI thread and read the fields as they are at that moment, not as they
 * were when the listener was created.
 */
public class Nutrition extends AppCompatActivity {
    /**
     * Database helper bound to this activity; every query, insert and delete on the screen goes
     * through it. onCreate calls create() on it before wiring the spinners, because the first
     * selection event already queries it.
     */
    cesddb ccesddb = new cesddb(this);
    /**
     * Saved rows read back for export; exdatata clears and refills it on each export.
     */
    public ArrayList<String> gendata = new ArrayList<String>();
    /**
     * Export-view rows for one food, refilled for each saved row inside the export loop.
     */
    public ArrayList<String> gencrlts = new ArrayList<String>();
    /**
     * Item names for the current group, backing the item spinner's adapter. groupclick replaces it
     * on each group choice or search, and adds a single message entry when the query finds
     * nothing.
     */
    public ArrayList<String> Stringarrygrps = new ArrayList<String>();
    /**
     * Detail rows of the selected item; only the first row is displayed and parsed.
     */
    public ArrayList<String> Stringarrygrpstmp = new ArrayList<String>();
    /**
     * Table or view name and where-clause of the latest query. They are shared scratch state:
     * groupclick, its item listener, exdatata and remove_record each overwrite them just before
     * use, so no method can rely on a value another one left behind.
     */
    public String tblname = "";
    public String str_where = "";
    /**
     * db_file holds the chosen data-file label, such as "USA Data", and decides tables, label
     * renames and group lists. The two food ids come from the last item displayed and are what
     * save_record stores.
     */
    private String db_file = "",str_food_id="",str_food_autoid="";
    private Boolean bsave_change = false;
    /**
     * Banner view, released in onDestroy.
     */
    private AdLayout adview;
    private InterstitialAd interstitialAd;
    /**
     * Fields of the selected item's first detail row after splitting on '|'; each field is a
     * "name^value" pair.
     */
    private String[] str_item_details;
    /**
     * Undo stack of "filename^foodid" entries, one per normal save, popped by remove_record.
     */
    public ArrayList<String> addgendata = new ArrayList<>();
    /**
     * Reused for three spinners in turn (data file, group, items). It points at whichever one was
     * looked up last, so code that needs a particular spinner looks it up again first.
     */
    private Spinner spindecs;
    private String str_tag_export = "";
    /**
     * While false, save_record shows its success or error toast for normal saves.
     */
    private Boolean onresu_save = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        adview = findViewById(R.id.adview);
        // Registration key and test mode are taken from BuildConfig fields.
        AdRegistration.setAppKey(BuildConfig.APP_KEY);
        AdRegistration.enableTesting(BuildConfig.TEST_ADS);
        AdRegistration.enableLogging(false);
        // One targeting object is shared by the banner and the interstitial.
        AdTargetingOptions opt = new AdTargetingOptions().enableGeoLocation(true);
        adview.loadAd(opt);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setListener(new MyCustomAdListener());
        interstitialAd.loadAd(opt);
        // showAd is called right after loadAd here and again from MyCustomAdListener.onAdLoaded
        // once loading completes.
        interstitialAd.showAd();
        // The floating button does the same as the save buttons: a normal save under the current
        // file name.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_record(false);
            }
        });
        try {
            // The database must exist before the spinner wiring below, since the first selection
            // event queries it.
            ccesddb.create();
            addListenerOnSpinnerItemSelection();
            // The value 99 for day makes setCurrentDateOnView take year, month and day from
            // Calendar, and 99 for hour does the same for hour and minute; the other 99s are then
            // overwritten.
            setCurrentDateOnView(99, 99, 99, 99, 99); // 99 means use the current date and time
            TextView txt_weight = findViewById(R.id.txt_amount);
            txt_weight.requestFocus();
            Button btn_search = findViewById(R.id.btn_search);
            // Pressing Enter on the search button runs the click handler. btn_option acts on the
            // view's tag, so this button's tag must be "btn_search". Returning false leaves the
            // key event unconsumed, so default key handling still runs.
            btn_search.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN:
                            break;
                        case KeyEvent.ACTION_UP:
                            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                btn_option(v);
                            }
                            break;
                    }
                    return false;
                }
            });
        }
        catch(IOException ioe){
            // Without the database the screen cannot work, so after the toast the thrown Error
            // stops onCreate rather than letting it continue with a broken helper.
            Toast.makeText(this,"Error in creating Database, check permissions and restart app.",Toast.LENGTH_LONG).show();
            throw new Error("Error in creating Database");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed together with the activity.
        adview.destroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_nutrition, menu);
        return true;
    }
    //on select for options menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            // Both history actions open the same History screen.
            case R.id.action_historyact :
            case R.id.action_historyfwd :
                Intent intent = new Intent(this,History.class);
                startActivity(intent);
                return true;
            case R.id.action_adddata :
                Intent intent1 = new Intent(this,AddData.class);
                startActivity(intent1);
                return true;
            case R.id.action_links :
                Intent intent6 = new Intent(this,Links.class);
                startActivity(intent6);
                return true;
            // Help shows the main instruction text in a dialog instead of opening another screen.
            case R.id.action_quest :
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Help Notes :");
                LayoutInflater inflate = getLayoutInflater();
                View Genview = inflate.inflate(R.layout.view_info,null);
                TextView tv_info = Genview.findViewById(R.id.txt_inst_details1);
                tv_info.setText(R.string.lb_maininstructs);
                builder.setView(Genview).setPositiveButton("ok", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialogend = builder.create();
                dialogend.show();
                return true;
            case R.id.action_abouthelp :
                Intent intentabout = new Intent(this,About.class);
                startActivity(intentabout);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only the storage request leads anywhere. The export continues here when the first
            // result is granted; a denial or an empty result, as from an interrupted request, does
            // nothing.
            case cesddb.REQUEST_EXTERNAL_STORAGE:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    exp_go_ahead();
                }
        }
    }
    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * Wires the data-file spinner, the first link of the chain: a file choice calls pickclick,
     * which installs the group list and its listener, and a group choice then calls groupclick.
     */
    public void addListenerOnSpinnerItemSelection() {
        spindecs = findViewById(R.id.spendataselect);
        // The entries come from the db_options array; their text must match the labels switched on
        // in pickclick, groupclick, alter_data and exdatata, such as "USA Data".
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.db_options, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spindecs.setAdapter(adapter);
        spindecs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                //get the selected data file and load its groups
                String mdataselected=parent.getSelectedItem().toString();
                // A Spinner reports its initial selection once an adapter is set, so the whole
                // chain loads a group and an item list at start without user action.
                pickclick(mdataselected);
                bsave_change = true;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Records the data file in db_file and fills the group spinner. "USA Data" gets the USA group
     * list, while "AUS/NZL Data" and "User Data" share the AUS/NZL list. Any other label leaves
     * the old adapter in place. The listener is installed again each time, so a group choice calls
     * groupclick with the new db_file.
     */
    public void pickclick(String str_value){
        db_file = str_value;
        // From here on spindecs means the group spinner.
        spindecs = findViewById(R.id.spendatagroup);
        switch(db_file){
            case "USA Data" : ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.Groups_usa, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spindecs.setAdapter(adapter);
                break;
            case "AUS/NZL Data" : // Nutrient Data
            case "User Data" : // User added data
                ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.Groups_ausnzl, android.R.layout.simple_spinner_item);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spindecs.setAdapter(adapter1);
                break;
        }
        spindecs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
                //get the selected group and load its items
                String mdataselected=parent.getSelectedItem().toString();
                groupclick(mdataselected, false, "");
                bsave_change = true;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Builds the item query for a group label and loads the matching item names into the item
     * spinner. The label passes through two switches, first to an index and then to the code
     * compared with the sec_tion column. For example "Meats" gives index 8 and code "3", so
     * str_where becomes " where sec_tion = '3'". With bsearch true, a LIKE on the file's name
     * column narrows the result. Runtime failures during the query are shown as a toast.
     */
    public void groupclick(String str_value,boolean bsearch, String txt_find){
        int iswitchindex = 0;
        try {
            String str_like = "";
            // The data file picks the product table and the name column searched: shrt_desc for
            // USA data, food_name for the others. The spaces around each table name keep the
            // concatenated SQL words apart.
            switch(db_file){
                case "USA Data" :
                   tblname=" tblproductsdatausa ";
                   str_like = "shrt_desc";
                    break;
                case "AUS/NZL Data" :// Nutrient Data
                    tblname=" tblproductsdata ";
                    str_like = "food_name";
                    break;
                case "User Data" : // User added data
                    tblname=" tblproductsdatauser ";
                    str_like = "food_name";
                    break;
            }
            // Labels from both group lists share one index space: 0 to 11 for the AUS/NZL and user
            // list, 12 to 36 for the USA list. An unlisted label gets -1. No later case matches
            // -1, so str_value stays the label text itself and is compared with sec_tion as is.
            switch(str_value) {
                case "Alcohol" :
                    iswitchindex = 0;
                    break;
                case "Beverage" :
                    iswitchindex = 1;
                    break;
                case "Dairy" :
                    iswitchindex = 2;
                    break;
                case "Drinks" :
                    iswitchindex = 3;
                    break;
                case "Fats and oils":
                    iswitchindex = 4;
                    break;
                case "Food additives" :
                    iswitchindex = 5;
                    break;
                case "Fruit" :
                    iswitchindex = 6;
                    break;
                case "Grain" :
                    iswitchindex = 7;
                    break;
                case "Meats" :
                    iswitchindex = 8;
                    break;
                case "Other" :
                    iswitchindex = 9;
                    break;
                case "Process" :
                    iswitchindex = 10;
                    break;
                case "Vegetables" :
                    iswitchindex = 11;
                    break;
                // USA types
                case "American Indian/Alaska Native Foods" :
                    iswitchindex = 12;
                    break;
                case "Baby Foods" :
                    iswitchindex = 13;
                    break;
                case "Baked Products" :
                    iswitchindex = 14;
                    break;
                case "Beef Products" :
                    iswitchindex = 15;
                    break;
                case "Beverages" :
                    iswitchindex = 16;
                    break;
                case "Breakfast Cereals" :
                    iswitchindex = 17;
                    break;
                case "Cereal Grains and Pasta":
                    iswitchindex = 18;
                    break;
                case "Dairy and Egg Products" :
                    iswitchindex = 19;
                    break;
                case "Fats and Oils": // a USA group, and the AUS/NZL and user label of code "10"
                    // With db_file "USA Data" this label gives index 20 and code "400"; with any
                    // other file it gives index 4 and code "10", the same as "Fats and oils".
                    iswitchindex = db_file.equals("USA Data") ? 20 : 4;
                    break;
                case "Fast Foods" :
                    iswitchindex = 21;
                    break;
                case "Finfish and Shellfish Products" :
                    iswitchindex = 22;
                    break;
                case "Fruits and Fruit Juices" :
                    iswitchindex = 23;
                    break;
                case "Lamb, Veal, and Game Products" :
                    iswitchindex = 24;
                    break;
                case "Legumes and Legume Products" :
                    iswitchindex = 25;
                    break;
                case "Meals, Entrees, and Side Dishes" :
                    iswitchindex = 26;
                    break;
                case "Nut and Seed Products" :
                    iswitchindex = 27;
                    break;
                case "Poultry Products" :
                    iswitchindex = 28;
                    break;
                case "Pork Products" :
                    iswitchindex = 29;
                    break;
                case "Restaurant Foods" :
                    iswitchindex = 30;
                    break;
                case "Spices and Herbs" :
                    iswitchindex = 31;
                    break;
                case "Sausages and Luncheon Meats" :
                    iswitchindex = 32;
                    break;
                case "Snacks" :
                    iswitchindex = 33;
                    break;
                case "Soups, Sauces, and Gravies" :
                    iswitchindex = 34;
                    break;
                case "Sweets" :
                    iswitchindex = 35;
                    break;
                case "Vegetables and Vegetable Products" :
                    iswitchindex = 36;
                    break;
                default:
                    iswitchindex = -1;
                    break;
            }
            // Maps each index to its sec_tion code. The cases are not in index order, so find the
            // case label rather than counting positions when changing a mapping. Each index from 0
            // to 36 has exactly one case.
            switch (iswitchindex){
                case 2 :
                    str_value = "4";
                    break;
                case 1:
                    str_value = "9";
                    break;
                case 20: //fats and oils
                    str_value = "400";
                    break;
                case 10:
                    str_value = "5";
                    break;
                case 4 : // fats and oils
                    str_value = "10";
                    break;
                case 5:
                    str_value = "11";
                    break;
                case 6:
                    str_value = "1";
                    break;
                case 7:
                    str_value = "2";
                    break;
                case 8:
                    str_value = "3";
                    break;
                case 9:
                    str_value = "6";
                    break;
                case 11:
                    str_value = "0";
                    break;
                case 12:
                    str_value = "3500"; //American Indian/Alaska Native Foods
                    break;
                case 13:
                    str_value = "300"; //Baby Foods
                    break;
                case 17:
                    str_value = "800"; //Breakfast Cereals
                    break;
                case 15:
                    str_value = "1300"; //Beef Products
                    break;
                case 18:
                    str_value = "2000"; //Cereal Grains and Pasta
                    break;
                case 19:
                    str_value = "100"; //Dairy and Egg Products
                    break;
                case 26:
                    str_value = "2200"; //Meals, Entrees, and Side Dishes
                    break;
                case 14:
                    str_value = "1800";
                    break;
                case 16:
                    str_value = "1400";
                    break;
                case 21 :
                    str_value = "2100";
                    break;
                case 22:
                    str_value = "1500";
                    break;
                case 29:
                    str_value="1000";
                    break;
                case 30:
                    str_value="3600";
                    break;
                case 31:
                    str_value="200";
                    break;
                case 23:
                    str_value="900";
                    break;
                case 27:
                    str_value="1200";
                    break;
                case 24 :
                    str_value="1700";
                    break;
                case 25:
                    str_value="1600";
                    break;
                case 28:
                    str_value="500";
                    break;
                case 32:
                    str_value="700";
                    break;
                case 33:
                    str_value="2500";
                    break;
                case 34:
                    str_value="600";
                    break;
                case 3:
                    str_value="7";
                    break;
                case 35:
                    str_value="1900";
                    break;
                case 36:
                    str_value="1100";
                    break;
                case 0:
                    str_value="8";
                    break;
            }
            // A search adds the LIKE part whenever the group code is not empty. Single quotes in
            // the search text are doubled, so baker's becomes '%baker''s%' inside the literal. An
            // empty search text gives '%%', which matches every non-null name.
            if(bsearch){
                if(!str_value.equals("")){
                    // quotes are doubled so the search text stays inside the SQL literal
                    str_where = " where sec_tion = '" + str_value + "' and " + str_like + " Like '%" + txt_find.replace("'", "''") + "%'";
                }
                else{
                    str_where = " where sec_tion = '" + str_value + "'";
                }
            }
            else {
                str_where = " where sec_tion = '" + str_value + "'";
            }
            // From here on spindecs means the item spinner.
            spindecs = findViewById(R.id.spendataitems);
            // The list the current adapter holds is emptied and the adapter notified, which clears
            // the shown items before a new list and adapter take their place.
            if (Stringarrygrps.size() > 0) {
                Stringarrygrpstmp.clear();
                Stringarrygrps.clear();
                if(spindecs.getAdapter() != null)
                    ((BaseAdapter) spindecs.getAdapter()).notifyDataSetChanged();
            }
            // Item names matching str_where in the group's product table.
            Stringarrygrps = ccesddb.gettbldata(17, str_where,tblname,2);
            // An empty result becomes a single message entry, so the spinner is never empty.
            // Choosing that entry looks it up as a food name, finds no detail row, and the list
            // then shows "No Data Found".
            if(Stringarrygrps.size() <= 0)
                Stringarrygrps.add("No Data for that Search. Try a different search or select different data file/group!");
            ArrayAdapter<String> adp1 = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Stringarrygrps);
            adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spindecs.setAdapter(adp1);
            // On an item choice, the detail view of the current data file is queried by exact
            // name, and the fields of the first row fill the list below the spinners.
            spindecs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    //get the selected item and list its details
                    String strchemitem;
                    // An empty item name is replaced with "No Data Found", which matches no detail
                    // row.
                    if (parent.getSelectedItem().toString() != null && !parent.getSelectedItem().toString().equals(""))
                        strchemitem = parent.getSelectedItem().toString();
                    else
                        strchemitem = "No Data Found";
                    ArrayList<String> gen_data = new ArrayList<>();
                    ListView listView = findViewById(android.R.id.list);
                    // The listener switches tblname to the data file's detail view and str_where
                    // to an exact-match prefix; the name is then appended with single quotes
                    // doubled.
                    switch(db_file){
                        case "USA Data" :
                            tblname=" vwtblproductsdatausa ";
                            str_where = " where shrt_desc = ";
                            break;
                        case "AUS/NZL Data" :// Nutrient Data
                            tblname=" vwtblproductsdata ";
                            str_where = " where food_name = ";
                            break;
                        case "User Data" : // User added data
                            tblname=" vwtblproductsdatauser ";
                            str_where = " where food_name = ";
                            break;
                    }
                    Stringarrygrpstmp = ccesddb.gettbldata(15, str_where+"'"+strchemitem.replace("'", "''")+"'",tblname,0);
                    if(Stringarrygrpstmp.size() > 0) {
                        // Field 0's value becomes str_food_autoid and field 1's value becomes
                        // str_food_id; save_record stores these. A row with fewer than two fields
                        // throws here, inside the listener.
                        str_item_details = Stringarrygrpstmp.get(0).split("\\|");
                        str_food_id = str_item_details[1].substring(str_item_details[1].lastIndexOf("^") + 1);
                        str_food_autoid = str_item_details[0].substring(str_item_details[0].lastIndexOf("^") + 1);
                        int itotal = str_item_details.length;
                        for (int icntxu = 0; icntxu < itotal; icntxu++) {
                            // Each field is split at its last '^' and shown as "name : value". So
                            // a name may contain '^' but a value may not, and a field without '^'
                            // makes substring throw. For example "food_name^Apple" becomes
                            // "food_name : Apple", and for AUS/NZL data alter_data turns it into
                            // "Name : Apple".
                            String linestr = str_item_details[icntxu].substring(0, str_item_details[icntxu].lastIndexOf("^")) + " : " + str_item_details[icntxu].substring(str_item_details[icntxu].lastIndexOf("^") + 1);
                            linestr = alter_data(tblname,linestr);
                            gen_data.add(linestr);
                            bsave_change = true;
                        }
                    }
                    else {
                        gen_data.add("No Data Found, Change search criteria");
                    }
                    // A fresh adapter per choice means the list shows only the latest item's
                    // details.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Nutrition.this, R.layout.list_txt_view, gen_data);
                    listView.setAdapter(adapter);
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        catch(RuntimeException ex){
            // Only failures from the group query above end up here. The item listener runs later
            // and its exceptions are not caught by this block.
            Toast.makeText(this,"Error in number data!! Recheck data and try again!.(btnoption)" + ex.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns raw column names into readable labels for the chosen data file. The replacements are
     * plain substring replaces applied in order, so a longer name such as "GmWt_Desc1" or
     * "Vit_A_RAE" is replaced before the short name it contains; "energy", "sodium" and similar
     * names can also hit inside values. User data is returned unchanged.
     */
    public String alter_data(String tbl_name, String lstr_line){
        // db_file, not the tbl_name argument, selects which rename set applies.
        switch(db_file){
            case "AUS/NZL Data" :
                lstr_line = lstr_line.replace("CompoundName","CompoundName");
                lstr_line = lstr_line.replace("food_id","Identification");
                lstr_line = lstr_line.replace("food_name","Name");
                lstr_line = lstr_line.replace("energy","Energy(kJ)");
                lstr_line = lstr_line.replace("protein","Protein(g)");
                lstr_line = lstr_line.replace("fat_total","Fat,total(g)");
                lstr_line = lstr_line.replace("fat_sat","Fat,saturated(g)");
                lstr_line = lstr_line.replace("avail_carbs","Available carbohydrate(g)");
                lstr_line = lstr_line.replace("total_sugars","Total sugars(g)");
                lstr_line = lstr_line.replace("sodium","Sodium(mg)");
                // "weight" is replaced last. None of the labels produced above contain "weight",
                // so no label is renamed twice.
                lstr_line = lstr_line.replace("weight","weight (g)");
                break;
            case "USA Data" :
                lstr_line = lstr_line.replace("ndb_no","Identification");
                lstr_line = lstr_line.replace("shrt_desc","Description");
                lstr_line = lstr_line.replace("water","Water(g/100g)");
                lstr_line = lstr_line.replace("energy","Food energy(kcal/100g)");
                lstr_line = lstr_line.replace("protein","Protein(g/100g)");
                lstr_line = lstr_line.replace("lipid","Total lipid(fat)(g/100g)");
                lstr_line = lstr_line.replace("ash","Ash(g/100g)");
                lstr_line = lstr_line.replace("carbohydrt","Carbohydrate,by difference(g/100g)");
                lstr_line = lstr_line.replace("fiber_td","Total dietary fiber(g/100g)");
                lstr_line = lstr_line.replace("sugar_tot","Total sugars(g/100g)");
                lstr_line = lstr_line.replace("calcium","Calcium(mg/100g)");
                lstr_line = lstr_line.replace("iron","Iron(mg/100g)");
                lstr_line = lstr_line.replace("magnesium","Magnesium(mg/100g)");
                lstr_line = lstr_line.replace("phosphorus","Phosphorus(mg/100g)");
                lstr_line = lstr_line.replace("potassium","Potassium(mg/100g)");
                lstr_line = lstr_line.replace("sodium","Sodium(mg/100g)");
                lstr_line = lstr_line.replace("zinc","Zinc(mg/100g)");
                lstr_line = lstr_line.replace("copper","Copper(mg/100g)");
                lstr_line = lstr_line.replace("manganese","Manganese(mg/100g)");
                lstr_line = lstr_line.replace("selenium","Selenium(\u03bcg/100g)");
                lstr_line = lstr_line.replace("vit_c","Vitamin C(mg/100g)");
                lstr_line = lstr_line.replace("thiamin","Thiamin (mg/100 g) ");
                lstr_line = lstr_line.replace("riboflavin","Riboflavin(mg/100g)");
                lstr_line = lstr_line.replace("niacin","Niacin(mg/100g)");
                lstr_line = lstr_line.replace("panto_acid","Pantothenic acid(mg/100g)");
                lstr_line = lstr_line.replace("vit_b6","Vitamin B6(mg/100g)");
                lstr_line = lstr_line.replace("Folate_Tot","Folate,total(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Folic_Acid","Folic acid(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Food_Folate","Food folate (\u03bcg/100g) ");
                lstr_line = lstr_line.replace("Folate_DFE","Folate(\u03bcg dietary folate equivalents/100 g)");
                lstr_line = lstr_line.replace("Choline_Tot","Choline,total (mg/100 g),\u00b0C");
                lstr_line = lstr_line.replace("Vit_B12","Vitamin B12(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Vit_A_RAE","Vitamin A (\u03bcg retinol activity equivalents/100g)");
                lstr_line = lstr_line.replace("Vit_A","Vitamin A(IU/100g)");
                // The match is case-sensitive, so the lowercase "retinol" inside the Vit_A_RAE
                // label above is left alone.
                lstr_line = lstr_line.replace("Retinol","Retinol(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Alpha_Carot","Alpha-carotene(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Beta_Carot","Beta-carotene(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Beta_Crypt","Beta-cryptoxanthin(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Lycopene","Lycopene (\u03bcg/100g)");
                lstr_line = lstr_line.replace("Lut_Zea","Lutein+zeazanthin(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Vit_E","Vitamin E (alpha-tocopherol)(mg/100g)");
                // This pattern matches only names written with the micro sign (U+00B5). The labels
                // use Greek mu (U+03BC), which is a different character.
                lstr_line = lstr_line.replace("Vit_D_\u00b5g","Vitamin D(\u03bcg/100g)");
                lstr_line = lstr_line.replace("Vit_D_IU","Vitamin D(IU/100g)");
                lstr_line = lstr_line.replace("Vit_K","Vitamin K (phylloquinone)(\u03bcg/100g)");
                lstr_line = lstr_line.replace("FA_Sat","Saturated fatty acid(g/100g)");
                lstr_line = lstr_line.replace("FA_Mono","Monounsaturated fatty acids(g/100g)");
                lstr_line = lstr_line.replace("FA_Poly","Polyunsaturated fatty acids(g/100g)");
                lstr_line = lstr_line.replace("Cholestrl","Cholesterol(mg/100g)");
                lstr_line = lstr_line.replace("GmWt_Desc1","household weight description eg.");
                lstr_line = lstr_line.replace("GmWt_2","household weight eg.");
                lstr_line = lstr_line.replace("GmWt_Desc2","household weight description eg.");
                lstr_line = lstr_line.replace("GmWt","household weight eg.");
                lstr_line = lstr_line.replace("Refuse_Pct","Percent refuse");
                break;
        }
        return lstr_line;
    }

    /**
     * Fills the date label as month-day-year and the time label as hour:minute, then builds the
     * file-name label by turning '-' and ':' into '_', giving a MM_DD_YYYY_HH_MM shape. A day of
     * 99 swaps year, month and day for today, and an hour of 99 swaps hour and minute for now.
     * Other values are used as given. Month is zero-based on input as Calendar gives it, so month
     * 11 is shown as 12.
     */
    public void setCurrentDateOnView(int day, int year, int month, int hour, int minute) {
        final TextView tvDisplayDate = findViewById(R.id.txt_date);
        final Calendar c = Calendar.getInstance();
        if (day == 99) {
            // Current Date
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        // set current date into textview
        tvDisplayDate.setText(new StringBuilder()
                // Month is 0 based, just add 1
                .append(ccesddb.pad_int(month + 1)).append("-")
                .append(ccesddb.pad_int(day)).append("-")
                .append(year));
        // The file name is built from the label text, so it follows whatever pad_int produced for
        // each part.
        String str_date = tvDisplayDate.getText().toString();
        if (hour == 99) {
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }
        TextView tvDisplayDate1 = findViewById(R.id.txt_time);
        tvDisplayDate1.setText(new StringBuilder()
                .append(ccesddb.pad_int(hour)).append(":")
                .append(ccesddb.pad_int(minute)));
        final String str_time = tvDisplayDate1.getText().toString();
        TextView txt_file = findViewById(R.id.txt_filename);
        txt_file.setText(str_date.replace("-","_")+"_"+str_time.replace(":","_"));

    }

    /**
     * Only ivalue 0 changes anything. It sets the time label and rebuilds the file name from the
     * current date label and the new time; any other ivalue leaves every view as it was.
     */
    public void setSelectedtimeOnView(int ivalue,int ihour, int iminute) {
        String str_hour = ccesddb.pad_int(ihour);
        String str_minute = ccesddb.pad_int(iminute);
        switch(ivalue){
            case 0: TextView tvDisplayDate1 = findViewById(R.id.txt_time);
                tvDisplayDate1.setText(new StringBuilder().append(str_hour).append(":").append(str_minute));
                TextView tvDisplayDate = findViewById(R.id.txt_date);
                TextView txt_file = findViewById(R.id.txt_filename); //add the file creation date & time.
                txt_file.setText(tvDisplayDate.getText().toString().replace("-","_")+"_"+tvDisplayDate1.getText().toString().replace(":","_"));
                break;
        }
    }

    /**
     * Only ivalue 0 is handled. It sets the date label and the file name built from it, for example
     * "03_03_2020_14_05".
     */
    public void setSelectedDateOnView(int ivalue,int iday, int imonth, int iyear) {
        switch(ivalue){
            case 0: TextView tvDisplayDate = findViewById(R.id.txt_date);
                tvDisplayDate.setText(new StringBuilder().append(ccesddb.pad_int(imonth + 1)).append("-").append(ccesddb.pad_int(iday)).append("-").append(iyear));
                TextView tvDisplayDate1 = findViewById(R.id.txt_time);
                TextView txt_file = findViewById(R.id.txt_filename); //add the file creation date & time.
                txt_file.setText(tvDisplayDate.getText().toString().replace("-","_")+"_"+tvDisplayDate1.getText().toString().replace(":","_"));
                break;
        }

    }

    /**
     * Dispatches a click by the view's tag, not its id: the tag maps to an index and the index to
     * an action. Several tags share one action. The three save tags all call save_record(false),
     * "btn_email" and "btn_file" both export, and both clear tags undo the latest save. Unknown
     * tags do nothing. A view without a tag throws on getTag().toString(), and the catch below
     * turns that into a toast.
     */
    public void btn_option(View view){
        int iswitchindex = 0;
        try {
            String str_tag = view.getTag().toString();
            switch (str_tag) {
                case "btn_date":
                    iswitchindex = 0;
                    break;
                case "btn_time_appoint":
                    iswitchindex = 1;
                    break;
                case "btn_date_appoint":
                    iswitchindex = 2;
                    break;
                case "btn_time":
                    iswitchindex = 3;
                    break;
                case "btn_addbtm":
                    iswitchindex = 4;
                    break;
                case "btn_savebtm":
                    iswitchindex = 5;
                    break;
                case "btn_save":
                    iswitchindex = 6;
                    break;
                case "btn_email":
                    iswitchindex = 7;
                    break;
                case "btn_file":
                    iswitchindex = 8;
                    break;
                case "btn_clearlnbtm":
                    iswitchindex = 9;
                    break;
                case "btn_clearln":
                    iswitchindex = 10;
                    break;
                case "btn_search":
                    iswitchindex = 11;
                    break;
                default:
                    iswitchindex = -1;
                    break;
            }
            switch (iswitchindex) {
                case 1:
                    // The appointment pickers pass ivalue 1. The setSelected methods act only on
                    // 0, so a picked value there changes no view.
                    time_dialog(1);
                    break;
                case 2:
                    date_dialog(1);
                    break;
                case 3:
                    time_dialog(0);
                    break;
                case 4:
                case 5:
                case 6:
                    save_record(false);
                    break;
                case 7:
                case 8:
                    export_wrap(view);
                    break;
                case 9:
                case 10:
                    remove_record(false);
                    break;
                case 0:
                    date_dialog(0);
                    break;
                case 11 :
                    // The search reuses groupclick with the group selected now, so the results
                    // stay inside that group and the current data file.
                    TextView txt_search = findViewById(R.id.txt_search);
                    String str_search = txt_search.getText().toString();
                    spindecs = findViewById(R.id.spendatagroup);
                    String str_group = spindecs.getSelectedItem().toString();
                    //Show searching session ....
                    Toast.makeText(this,"Searching through display list .... ",Toast.LENGTH_SHORT).show();
                    groupclick(str_group, true, str_search);
                    Toast.makeText(this,"Search Completed! ",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } catch (RuntimeException ex) {
            Toast.makeText(this, "Error in number data!! Recheck data and try again!.(btnoption)" + ex.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Undoes the latest normal save. It deletes the rows whose filename and foodid match the top
     * entry of addgendata, then pops that entry. The entry "name^id" splits into the two
     * where-arguments in that order. If the id was empty, split drops the trailing empty part, the
     * length check fails, and the entry stays with no message. Any exception is swallowed.
     */
    private void remove_record(Boolean bremove){
        try{
            if(addgendata.size() > 0){
                Integer i_last = addgendata.size()-1;
                String[] str_values = addgendata.get(i_last).split("\\^");
                if(str_values.length > 1){
                    str_where = "filename = ? and foodid = ?";
                    ccesddb.db_delete("tblsaveddatauser", str_where, str_values);
                    addgendata.remove(i_last.intValue());
                    Toast.makeText(this, "Last saved record has been removed.", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(this, "No saved item to remove!",Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ex){
        }
    }

    /**
     * Shows a time picker. OK passes the picked hour and minute, with the ivalue captured when the
     * dialog opened, to setSelectedtimeOnView; Cancel only dismisses.
     */
    public void time_dialog(Integer ivalue){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Time :");
        final View Genview;
        LayoutInflater inflate = getLayoutInflater();
        Genview = inflate.inflate(R.layout.timepicker,null);
        final Integer ival = ivalue;
        builder.setView(Genview).setPositiveButton("ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                TimePicker sp = Genview.findViewById(R.id.time_pick);
                int ihour = sp.getCurrentHour();
                int iminute = sp.getCurrentMinute();
                setSelectedtimeOnView(ival, ihour, iminute); //changing the text in each view.
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }

        });
        AlertDialog dialogend = builder.create();
        dialogend.show();
    }

    /**
     * OK applies the picked date and then the picked time, so the file name is rebuilt twice and
     * ends up holding both new values. The datepicker layout therefore needs a time_pick view as
     * well as date_pick.
     */
    public void date_dialog(Integer ivalue){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Date :");
        final View Genview;
        LayoutInflater inflate = getLayoutInflater();
        Genview = inflate.inflate(R.layout.datepicker,null);
        final Integer ival = ivalue;
        builder.setView(Genview).setPositiveButton("ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                DatePicker sp = Genview.findViewById(R.id.date_pick);
                // getMonth is zero-based; setSelectedDateOnView adds 1 for display.
                int imonth = sp.getMonth();
                int iyear = sp.getYear();
                int iday = sp.getDayOfMonth();
                setSelectedDateOnView(ival, iday, imonth, iyear); //changing the text in each view.
                TimePicker spt = Genview.findViewById(R.id.time_pick);
                int ihour = spt.getCurrentHour();
                int iminute = spt.getCurrentMinute();
                setSelectedtimeOnView(ival, ihour, iminute); //changing the text in each view.
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }

        });
        AlertDialog dialogend = builder.create();
        dialogend.show();
    }

    /**
     * Starts an export. If storage write permission is already granted it goes straight to the
     * share prompt. Otherwise it requests the permission, and the export resumes in
     * onRequestPermissionsResult only when the user grants it.
     */
    public void export_wrap(View view){
        str_tag_export = view.getTag().toString();
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this,cesddb.PERMISSIONS_STORAGE, cesddb.REQUEST_EXTERNAL_STORAGE);
        }
        else {
            exp_go_ahead();
        }
    }

    /**
     * Common entry point after the permission check; asks whether to share the file as well as
     * write it.
     */
    public void exp_go_ahead(){
        open_export("Do you want to also share the saved file/data ? ");
    }

    /**
     * Writes every saved row for the current file name to a new CSV in Downloads, then shares it
     * or shows where it was written. On any exception it shows an error toast and returns false;
     * the file may then be left half written.
     */
    public Boolean exdatata(Boolean bsend){
        Boolean bcreated = false;
        FileOutputStream file_out = null;
        try {
            // The CSV goes to the public Downloads folder. str_txt_file, the screen's file name,
            // only selects the saved rows, while the CSV's own name is built from the helper's
            // current time.
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            TextView txt_file = findViewById(R.id.txt_filename);
            String str_txt_file = txt_file.getText().toString();
            String str_txt_ext = str_txt_file;
            Spinner spn = findViewById(R.id.spendataselect);
            // At first txt_final holds the data-file label for the share subject. The row loop
            // later reuses it for each CSV line, which is why the subject is copied into
            // txt_final_save first.
            String txt_final = spn.getSelectedItem().toString()+"\r\n";

            String txt_final_save = "Product Data from "+txt_final;
            //creates date time on the file when created
            String str_date1 = ccesddb.rtntime();
            // '/' would act as a path separator and ':' is not allowed in many file names, so both
            // become '_'.
            str_date1 = str_date1.replace("/", "_");
            str_date1 = str_date1.replace(":", "_");
            String str_filename = "ProductData _" + str_date1+".csv";

            File file_name = new File(sd, str_filename);
            file_out = new FileOutputStream(file_name);
            gendata.clear();
            tblname = " vwtblsaveddatauser ";
            str_where = " where filename = ";
            // Saved rows are selected by the screen's file name, with single quotes doubled inside
            // the literal.
            gendata = ccesddb.gettbldata(16, str_where + "'" + str_txt_ext.replace("'", "''") + "'", tblname, 0);
            Boolean bdel_temp = false;
            // When nothing is saved under that name, the item shown now is saved under "temp",
            // read back and exported, and the "temp" rows are deleted afterwards. An export
            // without saves therefore still contains the current item.
            if (gendata.size() > 0) {
            }
            else{ //create a temp file for the save data to be read from.
                bdel_temp = true;
                save_record(true);
                str_txt_ext = "temp";
                gendata = ccesddb.gettbldata(16, str_where + "'" + str_txt_ext + "'", tblname, 0);
            }
            String str_prev_datafile = "";
            String[] str_stuff;
            Integer itotal = 0;
            itotal = gendata.size();
            // Each saved row is split on '|'. Field 2 is the food id, field 3 the data-file label
            // that picks the export view, field 4 the saved weight, and field 7 the data file used
            // for the header. A label that matches no case keeps the tblname from before.
            for(int i2 =0; i2 < itotal; i2++){
                str_stuff=gendata.get(i2).split("\\|");
                switch(str_stuff[3]){
                    case "USA Data" :
                        tblname=" vwtblproductsdatausaexport ";
                        break;
                    case "AUS/NZL Data" :// Nutrient Data
                        tblname=" vwtblproductsdataexport ";
                        break;
                    case "User Data" : // User added data
                        tblname=" vwtblproductsdatauserexport ";
                        break;
                }
                str_where = " where idfood = '"+str_stuff[2]+"'";
                gencrlts.clear();
                gencrlts = ccesddb.gettbldata(16, str_where,tblname,0);
                // A header is written before the first row and again whenever the data file
                // differs from the previous row's. Rows are not sorted, so alternating files
                // repeat the header.
                if(!str_prev_datafile.equals(str_stuff[7])) {
                    file_out.write((ccesddb.headerline(str_stuff[7])).getBytes()); //write the header values if the data file has changed.
                    str_prev_datafile = str_stuff[7];
                }
                String[] str_details = {""};
                if(gencrlts.size() > 0) {
                    str_details = gencrlts.get(0).split("\\|");
                    txt_final = "";
                    // Field 3 takes the weight saved for this row, and the loop skips field 0.
                    // Commas inside values become '_' so they do not add CSV columns, and the
                    // trailing comma is cut. For example fields [7, F01, "Apple, raw", x, 5] with
                    // a saved weight of 150 give "F01,Apple_ raw,150,5".
                    str_details[3] = str_stuff[4]; //just the weight
                    for (int k = 0; k < str_details.length; k++) {
                        if(k > 0) {
                            txt_final += str_details[k].replace(",", "_") + ",";
                        }
                    }
                    txt_final = txt_final.substring(0,txt_final.length()-1);
                    txt_final+="\r\n";
                }
                else{
                    // A food missing from the export view writes an error line into the CSV
                    // instead of stopping the export.
                    txt_final = "Error in obtaining Data. Close the app and try again later.\r\n";
                }
                byte[] stringbytes = txt_final.getBytes();
                file_out.write(stringbytes);
            }
            // Every row named "temp" is deleted, not only the one just added.
            if(bdel_temp){ //delete the temp records created.
                String[] swhere1 = new String[1];
                swhere1[0] = "temp";
                str_where = "filename = ? ";
                ccesddb.db_delete("tblsaveddatauser", str_where, swhere1);
            }
            // Closed here so the file is complete before it is shared; on an exception the finally
            // below closes it.
            file_out.close();
            // Sharing passes the file and the subject text; otherwise a dialog shows the CSV name
            // and folder.
            if(bsend){
                senddatata(file_name,txt_final_save);
            }
            else{
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("File Created");
                alertDialog.setMessage("Data File has been created "+str_filename+"\r" +"\n" +"  Location: "+sd.toString());
                alertDialog.setIcon(R.drawable.export);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }});
                alertDialog.show();
            }
            bcreated = true;
        }
        catch (Exception ex){
            bcreated = false;
            Toast.makeText(this, "Error in creating File. Check file access. " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        finally {
            cesddb.close_quietly(file_out);
        }
        return bcreated;
    }

    /**
     * Offers the CSV through a chooser to any app that handles ACTION_SEND. The file is attached
     * as a file Uri, and str_user goes into the subject and body. If no app accepts the intent, a
     * toast says so.
     */
    public void senddatata(File strfile, String str_user){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL  , "");
        i.putExtra(Intent.EXTRA_SUBJECT, str_user +". from Nutrition & Health App");
        i.putExtra(Intent.EXTRA_TEXT   , "See the attached file from Nutrition & Health App for "+str_user);
        i.putExtra(Intent.EXTRA_STREAM , Uri.fromFile(strfile));
        try {
            startActivity(Intent.createChooser(i, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts one row into tblsaveddatauser for the item shown, using the food id and auto id from
     * the last item selection. An empty weight defaults to "100". A normal save uses the file-name
     * label, or the date and time with '-' and ':' turned into '_' when that label is empty. A
     * temporary save uses "temp" for exdatata and shows no toast. It returns true unless a runtime
     * exception occurs, even when db_insert reports failure.
     */
    private Boolean save_record(boolean btemp){
        ContentValues values = new ContentValues();
        Boolean bsaved = false;
        try{
            TextView tvDisplayview = findViewById(R.id.txt_date);
            String str_date = tvDisplayview.getText().toString();
            TextView tvDisplayview1 = findViewById(R.id.txt_time);
            String str_time = tvDisplayview1.getText().toString();
            TextView txt_weight = findViewById(R.id.txt_amount);
            String txt_grams = txt_weight.getText().toString();
            if(txt_grams.equals("")){
                txt_grams = "100";
            }
            TextView txt_fname = findViewById(R.id.txt_filename);
            String f_name = "";
            if(!btemp) {
                if (txt_fname.getText().toString().length() > 0) {
                    f_name = txt_fname.getText().toString();
                } else {
                    f_name = str_date.replace("-", "_") + "_" + str_time.replace(":", "_");
                }
                values.put("filename", f_name);
            }
            else{
                values.put("filename", "temp");
            }
            values.put("foodid", str_food_id);
            values.put("foodautoid", str_food_autoid);
            // The same data-file label is stored in both foodtbl and datafile.
            values.put("foodtbl", db_file);
            values.put("weight",txt_grams);
            values.put("dtdate",str_date.replace("-","_"));
            values.put("dttime",str_time.replace(":","_"));
            values.put("datafile",db_file);
            //insert the record into the saved data table
            if(ccesddb.db_insert("tblsaveddatauser", values)){
                if(!onresu_save && !btemp)
                    Toast.makeText(this, "Record Successfully saved!", Toast.LENGTH_SHORT).show();
            }
            else{
                if(!onresu_save && !btemp)
                    Toast.makeText(this,"Error in Saving Details! Re-select data & try again or restart App.",Toast.LENGTH_SHORT).show();
            }
            bsave_change = false;
            // Only normal saves go onto the undo stack, and they are pushed whether or not the
            // insert succeeded.
            if(!btemp)
                addgendata.add(f_name+"^"+ str_food_id);
            bsaved = true;
        }
        catch(RuntimeException ex){
            bsaved = false;
        }
        return bsaved;
    }

    /**
     * Asks whether to share the export. Both answers write the CSV through exdatata, and "yes"
     * also shares it. Dismissing the dialog without answering exports nothing.
     */
    public void open_export(String smsg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(smsg);
        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                exdatata(true); // save the file and share it
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exdatata(false); // only save the file
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows the interstitial as soon as it finishes loading. Load failures and dismissal are
     * ignored, so the screen works the same without the ad.
     */
    class MyCustomAdListener extends DefaultAdListener{
        @Override
        public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
            interstitialAd.showAd();
        }
        @Override
        public void onAdFailedToLoad(final Ad ad, final AdError error) {
        }
        @Override
        public void onAdDismissed(Ad ad) {
        }
    }
}
