/*
 * Runs a form screen where the user enters one food's name and nutrient values, picks a food
 * group, and saves the record as a row in tblproductsdatauser through the cesddb helper. Every
 * action reads the form through get_data_values, which packs the eleven fields into one
 * pipe-separated string, and writes the form back through set_data_values. A save either inserts a
 * new row or updates an existing one: the row is matched by food name, or by its iautoid when the
 * record was loaded through the open dialog, which sets bretrieved. Export writes the same fields
 * as one CSV line in the public Downloads folder once storage permission is granted, and can then
 * hand the file to a mail or share app. The screen also loads banner and interstitial ads, and it
 * saves automatically when the activity pauses.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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

public class AddData extends AppCompatActivity {
    /**
     * Database helper built with this activity as its context; every read, insert, update and
     * delete on this screen goes through it.
     */
    cesddb ccesddb= new cesddb(AddData.this);
    /**
     * Holds the rows returned by the name lookup in save_record; an empty list means no row with
     * that food name exists yet.
     */
    private ArrayList<String> gendata=new ArrayList<String>();
    public String tblname="";
    /**
     * Shared scratch value that get_selected_food, save_record and del_tbldata each overwrite
     * before use, so no value carries over from one call to the next.
     */
    public String str_where="";
    private String str_food_id="";
    /**
     * Row key of the record loaded by get_selected_food; save_record uses it as the update key
     * while bretrieved is true.
     */
    private String str_food_autoid="";
    /**
     * True after a successful load from the open dialog and false again once the screen is
     * cleared; it decides whether save_record updates by iautoid or by food name.
     */
    private Boolean bretrieved=false;
    private Boolean bsave_change=false;
    /**
     * Group code saved in sec_tion and orig_section; it starts at "0" (Vegetables) and changes
     * only through the group spinner.
     */
    private String str_section="0";
    private Spinner spindecs;
    private String str_tag_export="";
    private AdLayout adview;
    /**
     * Set only for the duration of the automatic save in onPause, so that save_record stays quiet
     * on the insert path.
     */
    private Boolean onresu_save=false;
    private InterstitialAd interstitialAd  = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data);

        // The field keeps the banner view so that onDestroy can release it.
        adview=findViewById(R.id.adview);

        AdRegistration.setAppKey(BuildConfig.APP_KEY);
        AdRegistration.enableTesting(BuildConfig.TEST_ADS);
        AdRegistration.enableLogging(false);


        // One targeting object, with geolocation on, serves both the banner and the interstitial
        // request.
        AdTargetingOptions opt = new AdTargetingOptions().enableGeoLocation(true);

        adview.loadAd(opt);

        // Create an InterstitialAd object
        interstitialAd = new InterstitialAd(this);

        // Set the listener to use the callbacks below
        interstitialAd.setListener(new MyCustomAdListener());

        // Load an ad
        interstitialAd.loadAd(opt);

        // Display the ad
        interstitialAd.showAd();


        // The toolbar has to be installed as the action bar before getSupportActionBar is called
        // below, or that call would have no action bar to return.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FloatingActionButton fab = findViewById(R.id.fab);
        // The floating button saves the current form, taking the same path as the save buttons.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_record(false);
            }
        });
        // Fills the group spinner and attaches its listener; this needs setContentView to have run
        // already, because it looks the spinner up by id.
        addListenerOnSpinnerItemSelection();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_adddata, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Known items start another screen or show the help dialog and report the click as
        // handled; any other item goes to the superclass.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_main:
                Intent intent_nh=new Intent(AddData.this, Nutrition.class);
                startActivity(intent_nh);
                result=true;
                break;
            case R.id.action_historyact:
                Intent intent_sh=new Intent(AddData.this, History.class);
                startActivity(intent_sh);
                result=true;
                break;
            case R.id.action_historyfwd:
            // The history-forward item has no code of its own and falls through to the links case,
            // so it opens Links as well.
            case R.id.action_links:
                Intent intent_links=new Intent(AddData.this, Links.class);
                startActivity(intent_links);
                result=true;
                break;
            case R.id.action_quest:
                AlertDialog.Builder builder = new AlertDialog.Builder(AddData.this);
                builder.setTitle("Help Notes :");
                // The help dialog inflates a shared info layout and fills its text from the
                // add-data help string.
                final View Genview = getLayoutInflater().inflate(R.layout.view_info, null);
                TextView mydialoginfo= Genview.findViewById(R.id.txt_inst_details1);
                mydialoginfo.setText(R.string.lb_addata);
                builder.setView(Genview)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create();
                builder.show();
                result=true;
                break;
            case R.id.action_abouthelp:
                Intent intent_about=new Intent(AddData.this, About.class);
                startActivity(intent_about);
                result=true;
                break;

            default:
                result=super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    public void onDestroy() {
        // Destroy the AdLayout.  This will release all references to the ad and the AdLayout.
        super.onDestroy();
        // Releases the banner after the activity has been torn down; adview is the field that
        // onCreate assigned.
        adview.destroy();
    }

    @Override
    public void onPause() {
        // Get some input values
        EditText txt_food=findViewById(R.id.txt_food_name);
        String food_name=txt_food.getText().toString();
        // Saves on every pause unless the name field is empty or still reads "Example"; a blank
        // name would otherwise be stored under the default name "item no name".
        if(!food_name.equals("Example") && !food_name.equals("")){
            // Capture the current values set on the screen and save
            onresu_save=true;
            save_record(false);
            onresu_save=false;
        }

        super.onPause();
    }
    // This Code is for Export - Request individual permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Request code 1 is the code export_wrap passes when it asks for storage permission;
            // the export goes on only if the first permission was granted, and a refusal ends
            // quietly.
            case cesddb.REQUEST_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    exp_go_ahead();
                }
                return;
            }
        }
    }
    public void addListenerOnSpinnerItemSelection(){
        spindecs = findViewById(R.id.spendatagroup);
        // The spinner labels come from the Groups_ausnzl array, so the cases in the listener below
        // must match those labels exactly.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.Groups_ausnzl,  android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spindecs.setAdapter(adapter);
        spindecs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the chosen group label into the numeric code stored in str_section, for
                // example "Meats" gives "3" and "Food additives" gives "11"; a label with no case
                // leaves the previous code in place.
                String mdataselected = parent.getSelectedItem().toString();
                switch (mdataselected){
                    case "Vegetables":
                        str_section="0";
                        break;
                    case "Fruit":
                        str_section="1";
                        break;
                    case "Grain":
                        str_section="2";
                        break;
                    case "Meats":
                        str_section="3";
                        break;
                    case "Dairy":
                        str_section="4";
                        break;
                    case "Process":
                        str_section="5";
                        break;
                    case "Other":
                        str_section="6";
                        break;
                    case "Drinks":
                        str_section="7";
                        break;
                    case "Alcohol":
                        str_section="8";
                        break;
                    case "Beverage":
                        str_section="9";
                        break;
                    case "Fats and Oils":
                        str_section="10";
                        break;
                    case "Food additives":
                        str_section="11";
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    // Button click handler
    public void btn_option(View view) {
        try {
            int i = -1;
            // Each action has a top and a bottom button, and the view tag picks a code for it:
            // both retrieve tags open the dialog, both save tags save, the file and email tags
            // export, and both clear tags clear the screen. A tag not listed leaves i at -1, which
            // matches no case, so nothing happens.
            String str_tag = view.getTag().toString();
            switch (str_tag) {
                case "btn_file":
                    i = 5;
                    break;
                case "btn_email":
                    i = 4;
                    break;
                case "btn_clearlnbtm":
                    i = 6;
                    break;
                case "btn_clearln":
                    i = 7;
                    break;
                case "btn_delete":
                    i = 8;
                    break;
                case "btn_retrieve":
                    i = 1;
                    break;
                case "btn_retrievebtm":
                    i = 0;
                    break;
                case "btn_savebtm":
                    i = 2;
                    break;
                case "btn_save":
                    i = 3;
                    break;
            }
            switch (i) {
                case 0:
                case 1:
                    open_file(view);
                    break;
                case 2:
                case 3:
                    save_record(false);
                    break;
                case 4:
                case 5:
                    export_wrap(view);
                    break;
                case 6:
                case 7:
                    // Code 0 is the clear-screen path in del_data; it may first ask whether to
                    // save.
                    del_data(0);
                    break;
                case 8:
                    del_tbldata();
                    break;
            }
        } catch (RuntimeException ex) {
            // A null tag or any runtime failure in the chosen action ends up here and is shown as
            // a long toast.
            Toast.makeText(AddData.this, "Error in number data!!" + " Recheck data and try again!." +"(btnoption)"+ex.getMessage().toString(), Toast.LENGTH_LONG).show();
        }
    }
    // Delete the record for the current food name
    private void del_tbldata(){
        // Delete from tblproductsdatauser
        String[] str_values = get_data_values().split("\\|");
        str_where= "food_name = ? ";
        String [] str_vals =new String[1];
        str_vals[0]=str_values[0];
        if(ccesddb.db_delete("tblproductsdatauser", str_where, str_vals)){
            // After a successful delete the form is reset to an empty name and zero values.
            set_data_values("","0","0","0","0","0","0","0","0","0","0");
            bretrieved=false;
            Toast.makeText(AddData.this, "Data Deleted!", Toast.LENGTH_SHORT).show();
        }else{
            // Unable to delete the values.
            Toast.makeText(AddData.this, "Error in Deleting Details !", Toast.LENGTH_SHORT).show();
        }
    }
    // Popup to pick a saved food name
    public void open_file(View view){
        // Mode 17 on the user view returns the saved food names; when there are none, a single
        // "--Select--" entry keeps the spinner from being empty.
        ArrayList<String> food_names=ccesddb.gettbldata(17, "","vwtblproductsdatauser",2);
        if(food_names.size()==0){
            food_names.add("--Select--");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(AddData.this);
        builder.setTitle("Open Saved Data");
        // Set up the input
        final View Genview = getLayoutInflater().inflate(R.layout.openfile, null);
        final Spinner spin = Genview.findViewById(R.id.gam_names);
        spin.setBackgroundResource(R.drawable.bordnew);
        // Fill selection items
        ArrayAdapter<String> adapter_state=new ArrayAdapter<String>(AddData.this,
                android.R.layout.simple_spinner_item,food_names);
        adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter_state);
        // Set up the buttons
        builder.setView(Genview).setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Spinner sp =Genview.findViewById(R.id.gam_names);
                String str_item=sp.getSelectedItem().toString();
                // Check for validity
                if(str_item.equals("--Select--")){
                    Toast.makeText(AddData.this, "Please Select a Name or click Cancel to Exit", Toast.LENGTH_LONG).show();
                }else {
                    // Get the values to the screen
                    get_selected_food(str_item);
                    dialog.dismiss();
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }
    public void get_selected_food(String str_food_name){
        try {
            // Quotes in the name are doubled so the SQL literal stays intact
            str_where= " where food_name = '"+str_food_name.replace("'", "''")+"'";
            // Retrieve the stored record for the selected name
            ArrayList<String> retrieved_sdata=ccesddb.gettbldata(16,str_where," tblproductsdatauser ",0);

            // No matching row leaves the form and bretrieved as they were.
            if(retrieved_sdata.size()>0){
                // Values to the Screen from Data
                String[] str_details = retrieved_sdata.get(0).split("\\|");
                str_food_id=str_details[1];
                str_food_autoid=str_details[0];
                set_data_values(str_details[2],str_details[3],str_details[4],str_details[5],
                        str_details[6],str_details[7],str_details[8],str_details[9],str_details[15],str_details[11],str_details[12]);
                // Group
                String str_group=cesddb.rtn_group(str_details[13]);
                Spinner sp_group=findViewById(R.id.spendatagroup);
                for (int k = 0; k < sp_group.getAdapter().getCount(); k++) {
                    if (str_group.equals(sp_group.getAdapter().getItem(k).toString())) {
                        sp_group.setSelection(k);
                    }
                }
                // From here on, saves update this row by its iautoid instead of looking it up by
                // name.
                bretrieved=true;
            }
        }catch (RuntimeException ex) {
            Toast.makeText(AddData.this, "Error in retreiving data. Check file access. "+ ex.getMessage(), Toast.LENGTH_SHORT).show();
            bretrieved=false;
        }
    }
    private void del_data(Integer ivalue){
        // Value 0 clears the form and asks first when bsave_change is set; value 1 only shows a
        // confirmation, and the yes handler in open acts on value 0 alone.
        switch (ivalue){
            case 0:
                if(bsave_change) {
                    // Check to save On screen changes
                    open("Do you want to Save the current data before clearing the screen ?", 0);
                }else{
                    // Blank all values on the screen
                    set_data_values("","0","0","0","0","0","0","0","0","0","0");
                    // Clearing ends the link to any loaded row, so the next save matches by name
                    // again.
                    bretrieved=false;
                }
                break;
            case 1:
                open("Do you Really want to delete this Users their records ?", 1);
                break;
        }
    }
    // Yes - No - dialog box
    public void open(String smsg, final Integer ivalue){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddData.this);
        alertDialogBuilder.setMessage(smsg);
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Save, then blank the screen
                        switch (ivalue){
                            case 0:
                                // The form is blanked only after the save reports success, so a
                                // failed save keeps what the user typed.
                                if (save_record(false))
                                {
                                    set_data_values("","0","0","0","0","0","0","0","0","0","0");
                                    bretrieved=false;
                                }
                                break;
                        }
                    }
                });
        // No leaves the form exactly as it is.
        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which){
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    // Export the food data as a file, optionally shared via mail
    public void export_wrap(View view){
        // Determine which export button is clicked
        str_tag_export=view.getTag().toString();
        // Export - Check and request if required permissions are available
        // Check permsissions and ask through a dialog
        int permiss_chk = ActivityCompat.checkSelfPermission(AddData.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write permission, the export resumes in onRequestPermissionsResult under request
        // code 1 once the user grants it.
        if (permiss_chk != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    AddData.this,
                    cesddb.PERMISSIONS_STORAGE,
                    cesddb.REQUEST_EXTERNAL_STORAGE
            );
        }else{
            exp_go_ahead();
        }
    }
    // exporting
    public void exp_go_ahead(){
        open_export("Do you want to also share the saved file/data ? ");
    }
    /**
     * Writes one CSV file and returns true only when the whole write finished; any exception
     * shows an error toast and yields false, and the dialog callbacks that call it discard the
     * result.
     */
    public Boolean exdatata(Boolean bsend){
        Boolean bret=false;
        FileOutputStream file_out = null;
        try {
            String txt_final="";
            int k=0;
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            EditText txt_file=findViewById(R.id.txt_food_name);
            String str_txt_file=txt_file.getText().toString();
            String suser_file=txt_file.getText().toString();
            // Slashes and colons in the timestamp and in the food name are replaced with
            // underscores, because a slash would be read as a directory separator in the file
            // name.
            String str_date=ccesddb.rtntime();
            str_date=str_date.replace("/", "_");
            str_date=str_date.replace(":","_");
            str_txt_file=str_txt_file.replace("/", "_");
            // For example, the name Apple with a timestamp that becomes 01_02_2020 10_00 gives
            // Apple_01_02_2020 10_00.csv.
            String str_filename=str_txt_file+"_"+str_date+".csv";
            File file_name= new File(sd, str_filename);
            file_out = new FileOutputStream(file_name );
            // Write Data
                // Create header line
            String[] str_values = get_data_values().split("\\|");
            // The header line comes from the helper, and one data line follows it with the eleven
            // form values in get_data_values order.
            file_out.write(ccesddb.headerline("User Data").getBytes());
            // Write values
            for(k=0;k<str_values.length;k++){
                // Every value is followed by a comma, and the substring below drops the last one;
                // for example, Apple|52|0.3 becomes Apple,52,0.3. The string is never empty at
                // that point, because get_data_values always returns eleven values.
                txt_final=txt_final+str_values[k]+",";
            }
            txt_final=txt_final.substring(0, txt_final.length()-1);
            file_out.write((txt_final+"\r\n").getBytes());
            file_out.close();
            // For a plain export the file's name and folder are shown in a dialog; when sharing,
            // the file goes to senddatata instead.
            if(!bsend) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("File Created");     // Set Title
                alertDialog.setMessage("Data File has been created " + str_filename + "\r\n" + "  Location: " + sd.toString());     // Set Message
                alertDialog.setIcon(R.drawable.export);     // set Icon
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();     // show alert
            }else{
                senddatata(file_name,suser_file);
            }
            bret=true;
        } catch (Exception e) {
            bret=false;
            Toast.makeText(AddData.this, "Error in creating File. Check file access. " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            cesddb.close_quietly(file_out);
        }
        return bret;
    }
    // Mailing the exported file
    public void senddatata(final File strfile, final String str_user){
        // Builds a share intent whose subject and body carry the food name and whose stream extra
        // points at the exported file through a file Uri.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, "");
        intent.putExtra(Intent.EXTRA_SUBJECT, str_user+". Product data from Nutrition and Health App");
        intent.putExtra(Intent.EXTRA_TEXT, "See the attached file for Product data from Nutrition and Health App for "+str_user);
        // attach file
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(strfile));
        try {
            // The chooser lets the user pick any app that handles the intent; when none exists,
            // the exception is caught and a toast is shown instead.
            startActivity(Intent.createChooser(intent, "Please wait, Sending mail.."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(AddData.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Both buttons export: yes also shares the file, and no only writes it and reports where it
     * was saved.
     */
    public void open_export(String smsg){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddData.this);
        alertDialogBuilder.setMessage(smsg);
        alertDialogBuilder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // export data & send to email
                        exdatata(true);
                    }
                });
        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which){
                // export data only
                exdatata(false);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Saves the form and returns false only when a runtime exception stops it; a database call
     * that returns false still shows its error toast but leaves the result true. The parameter
     * btemp is not read.
     */
    private Boolean save_record(boolean btemp) {
        ContentValues values = new ContentValues();
        Boolean bsaved=true;
        try {
            // Indexes follow get_data_values: 0 name, 1 energy, 2 protein, 3 total fat, 4
            // saturated fat, 5 carbs, 6 sugars, 7 sodium, 8 weight, 9 cholesterol, 10 other
            // components.
            String[] str_values=get_data_values().split("\\|");
            gendata.clear();
            tblname=" vwtblproductsdatauser ";
            str_where=" where food_name = ";
            // Quotes in the name are doubled so the SQL literal stays intact
            gendata=ccesddb.gettbldata(17,str_where+"'" +str_values[0].replace("'", "''")+"'",tblname, 2);
            // food_id is given the food name as well, so both columns hold the same text for user
            // rows.
            values.put("food_id",  str_values[0]);
            values.put("food_name", str_values[0]);
            values.put("energy", str_values[1]);
            values.put("protein", str_values[2]);
            values.put("fat_total", str_values[3]);
            values.put("fat_sat", str_values[4]);
            values.put("avail_carbs", str_values[5]);
            values.put("total_sugars", str_values[6]);
            values.put("sodium", str_values[7]);
            // The stored weight column is always "100", and the weight typed on screen goes into
            // userweight.
            values.put("weight", "100");
            values.put("cholesterol", str_values[9]);
            values.put("otherinfo", str_values[10]);
            // Both section columns take the code last set by the group spinner.
            values.put("sec_tion",str_section);
            values.put("orig_section", str_section);
            values.put("userweight", str_values[8]);
            if (gendata.size() == 0 && !bretrieved) {
                // Save details as new record. As name & id is not available
                if(ccesddb.db_insert("tblproductsdatauser", values)){
                    // Only this insert branch checks onresu_save; the update branches below show
                    // their toast even during the automatic save in onPause.
                    if(!onresu_save) {
                        Toast.makeText(AddData.this, "Record Successfully saved!", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if(!onresu_save) {
                        // Unable to update the values.
                        Toast.makeText(AddData.this, "Error in Saving Details! Re-select data & try again or restart App.", Toast.LENGTH_SHORT).show();
                    }
                }
                // bsave_change is cleared only after an insert, whether or not the insert
                // succeeded.
                bsave_change=false;
            }else{
                // Without a loaded record, every row that has this food name is updated through a
                // bound parameter.
                if(!bretrieved) {
                    // The food name already exists in the database, so update that record by name
                    str_where = "food_name = ? ";
                    String[] str_vals = new String[1];
                    str_vals[0] = str_values[0];
                    if (ccesddb.db_update("tblproductsdatauser", values, str_where, str_vals)) {
                        Toast.makeText(AddData.this, "Record Successfully updated!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Unable to update the values.
                        Toast.makeText(AddData.this, "Error in Saving Details !", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // With a loaded record, only the row whose iautoid was read in
                    // get_selected_food is updated, so the name itself may be changed without
                    // losing the row.
                    str_where = "iautoid = ? ";
                    String[] str_vals = new String[1];
                    // We have retrieved the data to the screen so there is no chance of duplicates
                    // update the record using the autoid
                    str_vals[0] = str_food_autoid;
                    if (ccesddb.db_update("tblproductsdatauser", values, str_where, str_vals)) {
                        Toast.makeText(AddData.this, "Record Successfully updated!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Unable to update the values.
                        Toast.makeText(AddData.this, "Error in Saving Details !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (RuntimeException ex) {
            bsaved=false;
        }
        return bsaved;
    }
    // retun the edit text values from the screen
    private String get_data_values(){
        String str_values="";
        EditText ed_txt =findViewById(R.id.txt_food_name);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values + "item no name"+"|";
        }
        ed_txt =findViewById(R.id.txt_energy);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_protein);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_fat_total);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_fat_sat);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_avail_carbs);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_total_sugars);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_sodium);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_weight);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_cholesterol);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString()+"|";
        }
        else{
            str_values=str_values +"0"+"|";
        }
        ed_txt =findViewById(R.id.txt_other_comps);
        if(!ed_txt.getText().toString().equals(""))
        {
            str_values=str_values + ed_txt.getText().toString();
        }
        else{
            str_values=str_values +"0";
        }
        return str_values;
    }
    /**
     * Writes the eleven values into the form fields in the same order that get_data_values reads
     * them back.
     */
    private void  set_data_values(String s_food_name,String s_energy, String s_protein, String s_fat_total,
                                  String s_fat_sat, String s_avail_carbs, String s_total_sugars, String s_sodium,
                                  String s_weight,String s_cholesterol, String s_other_comps){
        EditText ed_txt =findViewById(R.id.txt_food_name);
        ed_txt.setText(s_food_name);
        ed_txt =findViewById(R.id.txt_energy);
        ed_txt.setText(s_energy);
        ed_txt =findViewById(R.id.txt_protein);
        ed_txt.setText(s_protein);
        ed_txt =findViewById(R.id.txt_fat_total);
        ed_txt.setText(s_fat_total);
        ed_txt =findViewById(R.id.txt_fat_sat);
        ed_txt.setText(s_fat_sat);
        ed_txt =findViewById(R.id.txt_avail_carbs);
        ed_txt.setText(s_avail_carbs);
        ed_txt =findViewById(R.id.txt_total_sugars);
        ed_txt.setText(s_total_sugars);
        ed_txt =findViewById(R.id.txt_sodium);
        ed_txt.setText(s_sodium);
        ed_txt =findViewById(R.id.txt_weight);
        ed_txt.setText(s_weight);
        ed_txt =findViewById(R.id.txt_cholesterol);
        ed_txt.setText(s_cholesterol);
        ed_txt =findViewById(R.id.txt_other_comps);
        ed_txt.setText(s_other_comps);
    }
    /**
     * Shows the interstitial as soon as the ad SDK reports that it has loaded; a failed load or a
     * dismissal does nothing.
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
        public void onAdDismissed(final Ad ad) {

        }
    }
}
