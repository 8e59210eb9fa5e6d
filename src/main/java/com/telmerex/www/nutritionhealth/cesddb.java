package com.telmerex.www.nutritionhealth;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 *This class is for database management.
 */
public class cesddb extends SQLiteOpenHelper {


    private SQLiteDatabase db;
    private Cursor cursor;
    private Context context;
    private String tblname;
    private String tblwhere = "";
    // Storage Permissions
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Constructor method
     * @ param context - Class's context
     */
    public cesddb(Context context) {
        // Version 1 and the empty onCreate/onUpgrade mean the helper never builds or migrates a
        // schema; the tables come from the bundled file copied in create().
        super(context, BuildConfig.DB_NAME, null, 1);
        this.context=context;

    }

    /**Creates the database or updates the database
     * @exception IOException - IO Exception on try to copy database to Android
     * */
    public void create() throws IOException{
        // An existing file is only patched by updatedb(); the bundled copy is written only when no
        // openable database is found.
        boolean dbExist = checkDataBase();
        if(dbExist){
            if (updatedb()){
            }
        }else{
            // Opening through the helper first creates the databases directory and an empty file,
            // so the FileOutputStream in copyDataBase() has a path to write to.
            this.getReadableDatabase();
            try {
                copyDataBase();
            } catch (IOException e) {
                // Any copy failure ends as an Error, which callers catching IOException will not
                // catch.
                throw new Error("Error copying database");
            }
        }
    }
    //Checks if the current database does exist on the system and if not returns false.
    private boolean checkDataBase(){
        SQLiteDatabase checkDB = null;
        try{
            checkDB = SQLiteDatabase.openDatabase(getDbPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
        }catch(SQLiteException e){
            e.printStackTrace();
        }
        if(checkDB != null){
            checkDB.close();
        }
        return checkDB != null;
    }
    //Copies the bundled database resource to the database path.
    private void copyDataBase() throws IOException{
        // The raw resource is copied byte for byte over whatever file is at getDbPath().
        InputStream myInput = context.getResources().openRawResource(R.raw.cesdnutri);
        String outFileName = getDbPath();
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read() returns -1 at the end of the stream, so the loop stops there; each pass writes
        // only the bytes actually read, at most 1024.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Opens the current cesdnutri database into the variable db.
     * @return boolean - False if there is any database error
     */
    public boolean open() {
        boolean result = false;
        try {
            db = SQLiteDatabase.openDatabase(getDbPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            if (db != null) {
                db.close();
            }
            result = true;
        } catch (SQLException e) {
            db = null;
        }
        return result;
    }

    /*
         * Close the SQLite database. It must reduced the reference count of the
         * SQLiteDatabase instance so that the file lock is released
         */
    @Override
    public synchronized void close() {
        if (db != null) {
            db.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    //I get tables and data from the database using table name command and sql query string from the database
    /**This method does read from specific table from the SQL database
     * @param inttyperead Integer Id of method used to get data from tables
     * @param strinnertable string of data that is querry to the database table
     * @param strthname table name to be access
     * @param column table column number
     * @return rtnlist ArrayList of string data rturn by the gettbldata cursor
     */
    public ArrayList gettbldata(Integer inttyperead, String strinnertable, String strthname, Integer column) {
        dbquerry dbq = new dbquerry();
        String rtndata = "";
        ArrayList<String> rtnlist = new ArrayList<>();
        try {
            String qerry = dbq.rtndbquerry(inttyperead, strinnertable, strthname);
            db = SQLiteDatabase.openDatabase(getDbPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            cursor = db.rawQuery(qerry, null);
            if (cursor.moveToFirst()) {
                do {
                    switch (inttyperead) {
                        case 0:
                            //unit relationships
                            rtndata = cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2);
                            break;
                        // Type 2 has no break, so it shares the case 8 handling and returns only
                        // the first column.
                        case 2:
                            //calorie calcs
                        case 8:
                            rtndata = cursor.getString(0);
                            break;
                        case 4:
                        case 6:
                        case 7:
                            //units to convert to grams
                            rtndata = cursor.getString(1);
                            break;
                        case 5:
                            //add with a | for easy split
                            rtndata = "";
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                rtndata += cursor.getString(i) + "|";
                            }
                            break;
                        case 9:
                        case 10:
                            //sudoku puzzle or solution
                            rtndata = cursor.getString(0) + "^" + cursor.getString(1) + "^" + cursor.getString(2);
                            break;
                        // Column 3 is left out here; the row string holds columns 0, 1, 2 and 4
                        // joined by "^".
                        case 11:
                            //sudoku user puzzle
                            rtndata = cursor.getString(0) + "^" + cursor.getString(1) + "^" + cursor.getString(2) + "^" + cursor.getString(4);
                            break;
                        case 12:
                            //sudoku solution
                            rtndata = cursor.getString(0) + "^" + cursor.getString(1) + "^" + cursor.getString(2) + "^" + cursor.getString(3);
                            break;
                        case 13:
                            //settings
                            rtndata = cursor.getString(0) + "^" + cursor.getString(1) + "^" + cursor.getString(2) + "^" + cursor.getString(3);
                            break;
                        case 14:
                            //usernames
                            rtndata = cursor.getString(0);
                            break;
                        case 15:
                            //for the build string with column names
                            rtndata = "";
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                rtndata += cursor.getColumnName(i) + "^" + cursor.getString(i) + "|";
                            }
                            break;
                        case 16:
                            rtndata = "";
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                rtndata += cursor.getString(i) + "|";
                            }
                            break;
                        // The column index comes from the caller, so it must exist in the queried
                        // view or the call ends with the empty result.
                        case 17:
                            //problems
                            rtndata = cursor.getString(column);
                            break;
                        case 18:
                            //dbversion
                            rtndata = cursor.getString(0);
                            break;
                        default:
                            //do nothing
                            break;
                    }
                    // Every row adds one entry, so the list size equals the row count.
                    rtnlist.add(rtndata);
                } while (cursor.moveToNext());
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            //instead of having to create a msg method created more
            //messages use of the calling methods...
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return rtnlist;
    }

    /**
     * Return true if the String is a number
     * @param parameter String to be tested if a string is numeric.
     * @return Boolean return if the string is a number or not a number
     */
    public boolean isNumeric(String parameter) {
        // Accepts an optional sign and decimal point but needs a digit at the end: "-3.5" and ".5"
        // pass, "5." and "1e3" do not. A null argument throws.
        return parameter.matches("[-+]?\\d*\\.?\\d+");
    }

    /**
     * Return true if the String is a number
     * @param str String to be tested if a string is numeric may throw exception.
     * @return Boolean return if the string is a number or not a number
     */
    public static boolean isNumeric1(String str) {
        boolean result = false;
        try {
            // Double.parseDouble also accepts forms the regex above rejects, such as "1e3" and
            // "NaN"; a null argument throws NullPointerException, which is not caught here.
            Double.parseDouble(str);
            result = true;
        } catch (NumberFormatException nfe) {
            result = false;
        }
        return result;
    }

    /**
     * THis add data to the sqlite database, or update if there is a conflict.
     * @param pstrtblname String Table name of the table to be added to the database
     * @param contentV Content values of the data to be written to the table.
     * @return the Boolean true or false if the insert has completed.
     */
    public boolean db_insert(String pstrtblname, ContentValues contentV) {
        boolean result = false;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(getDbPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            // CONFLICT_REPLACE removes any row clashing on a unique key and inserts the new one,
            // so a duplicate key replaces rather than fails.
            db.beginTransaction();
            Long lngrowid = db.insertWithOnConflict(pstrtblname, null, contentV,
                    SQLiteDatabase.CONFLICT_REPLACE);
            // insertWithOnConflict returns -1 when the row could not be written; the transaction
            // is then ended without being marked successful.
            if (lngrowid == -1) {
                //ow no...
                db.endTransaction();
                db.close();
            } else {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                result = true;
            }
        } catch (Exception ex) {
        } finally {
            if (this.db != null) {
                this.db.close();
            }
        }
        return result;
    }

    /**
     * Copies the database from local database file to the phones file system.
     * @return Boolen if the file did a successful copy or not.
     */
    public boolean copyFile() {
        boolean result = false;
        String currentDBPath = "";
        String backupDBPath = "";
        FileChannel src = null;
        FileChannel dst=null;
        try {
            // The backup goes to the public Downloads folder, which needs the storage permissions
            // listed in PERMISSIONS_STORAGE on platforms that enforce them.
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            currentDBPath = getDbPath();
            backupDBPath = dbbackup();
            File currentDB = new File(currentDBPath);
            File backupDB = new File(sd, backupDBPath);
                src = new FileInputStream(currentDB).getChannel();
                dst = new FileOutputStream(backupDB).getChannel();
                // The whole live file is copied as one transfer of src.size() bytes, overwriting
                // any earlier backup of the same name.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                // Any exception, including a missing permission or folder, gives false.
                result = true;

        } catch (Exception ex) {
        } finally {
            close_quietly(src, dst);
        }
        return result;
    }
    //copies from a backup on the phone system.--Lets you restore a backup ...
    /**
     * Restores the current database from a external database on the phone
     * @return Boolean if the file has been copied or not to the phones file system.
     */
    public boolean recopyFile() {
        boolean result = false;
        String currentDBPath = "";
        String backupDBPath = "";
        FileChannel srcold = null;
        FileChannel dstnew=null;
        try {
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            currentDBPath = getDbPath();
            backupDBPath = dbbackup();
            File currentDB = new File(currentDBPath);
            File backupDB = new File(sd, backupDBPath);
            // Opening the source first means a missing backup fails before the live file is
            // truncated.
            srcold = new FileInputStream(backupDB).getChannel();
            dstnew = new FileOutputStream(currentDB).getChannel();
            dstnew.transferFrom(srcold, 0, srcold.size());
            srcold.close();
            dstnew.close();
            result = true;
        } catch (Exception ex) {
        } finally {
            close_quietly(srcold, dstnew);
        }
        return result;
    }

    /**Deletes data in the tables based on the filter str_where and arguments stra_where.Mostly used for removing data in 
     * a table to prepare for inserting new or all the data. 
     * @param str_table_name String of the table to be modified
     * @param str_where the filter string to modify the string if "" then everything will be deleted.
     * @param stra_where the string array of the match arguement paired to the filter str_where to help target the delition.
     * @return the Booelan true if the delition it a success or not.  
     */
    public boolean db_delete(String str_table_name, String str_where, String[] stra_where) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDbPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        boolean result = false;
        try {
            Integer lngrowid = 0;
            // An empty filter passes "1" as the where clause, which matches and deletes every row.
            if (str_where.equals("")) {
                lngrowid = db.delete(str_table_name, "1", null);
            } else {
                lngrowid = db.delete(str_table_name, str_where, stra_where);
            }
            // delete() returns a row count, so zero rows removed still counts as success.
            if (lngrowid > 0 || lngrowid == 0) {
                //cool ..
                db.close();
                result = true;
            } else {
                //ow no...
                db.close();
            }
            // CHECKSTYLE:OFF
        } catch (Exception ex) {
            if (db != null) {
                db.close();
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        // CHECKSTYLE:ON
        return result;
    }

    /**This method updates the database with data.
     * @param str_table_name String table name to be updated
     * @param contentV Content values of the all the values to updated
     * @param str_where the string of the filter to isolate the table line to be modified
     * @param stra_where the string array that pangs with the filter to modifid the
     * @return Booelean result of the update if it was successful or not
     */
    public boolean db_update(String str_table_name, ContentValues contentV, String str_where, String[] stra_where) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(getDbPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        boolean result = false;
        try {
            int lngrowid = 0;
            // An empty filter updates every row in the table.
            if (str_where.equals("")) {
                lngrowid = db.updateWithOnConflict(str_table_name, contentV, null, null, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                lngrowid = db.updateWithOnConflict(str_table_name, contentV, str_where, stra_where, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // A zero count, no matching row, still returns true; only -1 gives false.
            if (lngrowid != -1) {
                //cool ..
                db.close();
                result = true;
            } else {
                //ow no...
                db.close();
            }
            // CHECKSTYLE:OFF
        } catch (Exception ex) {
            if (db != null) {
                db.close();
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
        // CHECKSTYLE:ON
    }

    /**Get the data base path of the database
     * @return String of the data base path.
     */
    public String getDbPath(){
        // The file name matches the name given to the helper constructor, so both refer to the
        // same file.
        File dbFile = context.getDatabasePath(BuildConfig.DB_NAME);
        String myPath = dbFile.getAbsolutePath();
        return myPath;
    }

    /**This should check database version and perform a setup or update the database, 
     * that is on a system. 
     * @return Boolean if the update was successful or not.
     */
    public boolean updatedb() {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(getDbPath(), null,
                    SQLiteDatabase.OPEN_READWRITE);
            ArrayList arrdbversion = gettbldata(18, "", "", 0);
            if (arrdbversion.size() > 0) {
                // A version value that is not a whole number throws NumberFormatException, which
                // is not caught here.
                Integer idb_version = Integer.valueOf(arrdbversion.get(0).toString());
                switch (idb_version) {
                    case 2:
                        //run the update script on this version
                        try {
                            InputStream is_upd = context.getResources().openRawResource(R.raw.sqlupdbone);
                            BufferedReader reader_upd = new BufferedReader(new InputStreamReader(is_upd));
                            String str = "";
                            // The script is run one line per statement, so every SQL statement in
                            // it must sit on a single line; each line is trimmed first.
                            while ((str = reader_upd.readLine()) != null) {
                                str = str.trim();
                                db.execSQL(str);
                            }
                            is_upd.close();
                            db.close();
                            return true;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally{
                            if (db != null) {
                                db.close();
                        }}
                        break;
                    default:
                        return true;
                }
            } else {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**Returns the current time. 
     * @returnString return the date and time seperated by spaces for the current
     */
    public String rtntime() {
        // Format follows the device's default locale, so the text differs between devices.
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**Return the user names requries to the database.
     * @return ArrayList of the strings that correspond to each user name.
     */
    public ArrayList rtnusers() {
        tblname = "vwtblusernames";
        ArrayList Stringarrygrps = gettbldata(14, "", tblname, 0);
        return Stringarrygrps;
    }

    //get the advice for the peoples problems and issues.
    /**Get the stored advice used for the users for the text diets and exercise.  
     * @return ArrayList of the strings that correspond for the problems neds to match the 
     * resolution once file name goals been determined called once.
     */
    public ArrayList rtnproblems() {
        // tblwhere is set here but gettbldata is called with an empty where string, so the whole
        // view is returned.
        tblwhere = " where issuetype = 1 ";
        tblname = "vwtxtproblem";
        ArrayList Stringarrygrps = gettbldata(17, "", tblname, 0);
        return Stringarrygrps;
    }
    
    /**Get the stored advice used for the users goals for the diets and exercise. 
     * @return ArrayList of the strings that correspond for the resolution needs to match with
     * the Problems once the file name has been determined.
     */
    public ArrayList rtnresolutions() {
        tblwhere = " where issuetype = 2 ";
        tblname = "vwtxtresolution";
        ArrayList Stringarrygrps = gettbldata(17, "", tblname, 0);
        return Stringarrygrps;
    }

    /**Get the stored advice used for the users for medications diets and exercise.  
     * @return ArrayList of the strings that correspond for the medications of the user.
     */
    public ArrayList rtnmedications() {
        tblwhere = " where issuetype = 3 ";
        tblname = "vwtxtmedication";
        ArrayList Stringarrygrps = gettbldata(17, "", tblname, 0);
        return Stringarrygrps;
    }

    /**Gets one problem text string defined by id number from the database.
     * @param inta_prob Since there is more than one problem and one resolution the numeric Id of the 
     * problem specifies which line is used.  
     * @return String of the problem text statement.
     */
    public String rtn_one_problem(Integer inta_prob) {
        String str_rtn = "";
        // The id is concatenated straight into the where clause, e.g. 3 gives " where issuetype =
        // 3".
        tblwhere = " where issuetype = " + inta_prob;
        tblname = "vwtblproblems";
        ArrayList Stringarrygrps = gettbldata(17, tblwhere, tblname, 0);
        if (Stringarrygrps.size() > 0) {
            str_rtn = Stringarrygrps.get(0).toString();
        }
        return str_rtn;
    }

    /**Gets one resolution text string defined by id number from the database.
     * @param inta_prob Since there is more than one problem and one resolution the numeric Id of the 
     * problem specifies which line is used.  
     * @return String of the problem text statement.
     */
    public String rtn_one_resolution(Integer inta_prob) {
        String str_rtn = "";
        tblwhere = " where issuetype = " + inta_prob;
        tblname = "vwtblresolution";
        ArrayList Stringarrygrps = gettbldata(17, tblwhere, tblname, 0);
        if (Stringarrygrps.size() > 0) {
            str_rtn = Stringarrygrps.get(0).toString();
        }
        return str_rtn;
    }

    /**Get a string of the medications advice.  
     * @param inta_prob Since there is more than one problem and one resolution the numeric
     * Id of the problem specifies which line is returned.
     * @return String of the problem text statement.
     */
    public String rtn_one_medications(Integer inta_prob) {
        String str_rtn = "";
        tblwhere = " where issuetype = " + inta_prob;
        tblname = "vwtblmedication";
        ArrayList Stringarrygrps = gettbldata(17, tblwhere, tblname, 0);
        if (Stringarrygrps.size() > 0) {
            str_rtn = Stringarrygrps.get(0).toString();
        }
        return str_rtn;
    }

    /**Returns the backup database file name to the full filer path.
     * @return String of the data base backup location.
     */
    private String dbbackup() {
        // Returns a leading separator plus the name, e.g. "/cesdnutriprobak.db", which is joined
        // to the Downloads folder by the callers.
        return File.separator + "cesdnutriprobak.db";
        //Note the file name is chnaged from the normal cesdnutri.db so if read
        // by anouther tool it must be named.
    }

  /*this should pad a int for seconds and minutes... */
    /**Add a 0 to the front of a number in case it is single number e.g 09.
     * @param int1 Integer number to be padded 
     * @return String padded and converted to a string.
     */
    public static String pad_int(int int1) {
        // Only values below 10 get a leading zero: 9 gives "09", 10 gives "10", and -5 gives
        // "0-5".
        if (int1 >= 10) {
        } else {
            return ("0" + String.valueOf(int1));
        }
        return String.valueOf(int1);
    }

    /**Sets the column names or header files based on a string that is passed by another fuction. Note: to
     * add a table create is CSV the first part of a string is used to create a title header.
     * @param strheader String of the type of database to base the header on.  
     * @return String of the header line.
     */
    public String headerline(String strheader) {
        String strline = "";
        // An unknown key returns an empty string; each known header ends with "\r\n" so rows
        // written after it start on a new line.
        switch (strheader) {
            case "AUS/NZL Data":
                strline = "Indentification,";
                strline += "Name,";
                strline += "User weight (g),";
                strline += "Energy(kJ),";
                strline += "Protein(g),";
                strline += "Fat total(g),";
                strline += "Fat saturated(g),";
                strline += "Available carbohydrate(g),";
                strline += "Total sugars(g),";
                strline += "Sodium(mg)\r\n";
                break;
            case "User Data":
                strline = "Indentification,";
                strline += "Name,";
                strline += "User Weight(g),";
                strline += "Energy(kJ),";
                strline += "Protein(g),";
                strline += "Fat total(g),";
                strline += "Fat saturated(g),";
                strline += "Available carbohydrate(g),";
                strline += "Total sugars(g),";
                strline += "Sodium(mg),";
                strline += "Cholesterol(mg),";
                strline += "Other Info\r\n";
                break;
            // The column order here must match the order of the values written for each USA row or
            // the CSV columns shift.
            case "USA Data":
                strline = "Identification,";
                strline += "Description,";
                strline += "User weight (g),";
                strline += "Food energy(kcal/100g),";
                strline += "Protein(g/100g),";
                strline += "Total lipid(fat)(g/100g),";
                strline += "Saturated fatty acid(g/100g),";
                strline += "Carbohydrate by difference(g/100g),";
                strline += "Total sugars(g/100g),";
                strline += "Sodium(mg/100g),";
                strline += "Monounsaturated fatty acids(g/100g),";
                strline += "Polyunsaturated fatty acids(g/100g),";
                strline += "Cholesterol(mg/100g),";
                strline += "household weight eg.,";
                strline += "household weight description eg.,";
                strline += "household weight eg.,";
                strline += "household weight description eg.,";
                strline += "Water(g/100g),";
                strline += "Ash(g/100g),";
                strline += "Total dietary fiber(g/100g),";
                strline += "Calcium(mg/100g),";
                strline += "Iron(mg/100g),";
                strline += "Magnesium(mg/100g),";
                strline += "Phosphorus(mg/100g),";
                strline += "Potassium(mg/100g),";
                strline += "Zinc(mg/100g),";
                strline += "Copper(mg/100g),";
                strline += "Manganese(mg/100g),";
                strline += "Selenium(\u03BCg/100g),";
                strline += "Vitamin C(mg/100g),";
                strline += "Thiamin (mg/100 g),";
                strline += "Riboflavin(mg/100g),";
                strline += "Niacin(mg/100g),";
                strline += "Pantothenic acid(mg/100g),";
                strline += "Vitamin B6(mg/100g),";
                strline += "Folate total(\u03BCg/100g),";
                strline += "Folic acid(\u03BCg/100g),";
                strline += "Food folate (\u03BCg/100g),";
                strline += "Folate(\u03BCg dietary folate equivalents/100),";
                strline += "Choline total (mg/100 g),";
                strline += "Vitamin B12(\u03BCg/100g),";
                strline += "Vitamin A(IU/100g),";
                strline += "Vitamin A (\u03BCg retinol activity equivalents/100g),";
                strline += "Retinol(\u03BCg/100g),";
                strline += "Alpha-carotene(\u03BCg/100g),";
                strline += "Beta-carotene(\u03BCg/100g),";
                strline += "Beta-cryptoxanthin(\u03BCg/100g),";
                strline += "Lycopene (\u03BCg/100g),";
                strline += "Lutein and zeazanthin(\u03BCg/100g),";
                strline += "Vitamin E (alpha-tocopherol)(mg/100g),";
                strline += "Vitamin D(\u03BCg/100g),";
                strline += "Vitamin D(IU/100g),";
                strline += "Vitamin K (phylloquinone)(\u03BCg/100g),";
                strline += "Percent refuse\r\n";
                break;
        }
        return strline;
    }
    
    /**Closes each stream that was opened, in order; a failed close ends the closing quietly.
     * @param streams the streams to close, null for one that was never opened
     */
    public static void close_quietly(Closeable... streams) {
        try {
            for (Closeable stream : streams) {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException e) {
        }
    }

    /**Returns the food group name for a group number.
     * @param group_id String number of colunm to determine which group it part of
     * in the food daily pyramid
     * @return String of the group name. E.g. Dairy Fruit Meats etc.
     */
    public static String rtn_group(String group_id) {
        String str_section="";
        // Only "0" to "11" map to a name; any other value gives an empty string, and null throws
        // in the switch.
        switch (group_id) {
            case "0":
                str_section = "Vegetables";
                break;
            case "1":
                str_section = "Fruit";
                break;
            case "2":
                str_section = "Grain";
                break;
            case "3":
                str_section = "Meats";
                break;
            case "4":
                str_section = "Dairy";
                break;
            case "5":
                str_section = "Process";
                break;
            case "6":
                str_section = "Other";
                break;
            case "7":
                str_section = "Drinks";
                break;
            case "8":
                str_section = "Alcohol";
                break;
            case "9":
                str_section = "Beverage";
                break;
            case "10":
                str_section = "Fats and Oils";
                break;
            case "11":
                str_section = "Food additives";
                break;
        }
        return str_section;
    }

}
