package com.telmerex.www.nutritionhealth;

/**This table maintains the querys required for each database function... */
/**Database querys are stored here for keeping the querys organised and making the code more efficent*/
public class dbquerry {
    public int id;
    public String name;

    /**Contains the query strings used in the database
     * @param rtnint Integer number that corresponds to query 
     * @param where  Where clause or value used in the query
     * @param tname String table name
     * @return String of the query.  
     */
    public String rtndbquerry (Integer rtnint, String where, String tname){
        String strsql = "";
        switch (rtnint) {
            case 0:
                //eg 1 oz equal X grams
                strsql = "select * from tbl_unitgroups";
                break;
            case 1:
                strsql = "select * from tbl_unitnames";
                break;
            case 2:
                strsql = "select calonlinename from tblcalonlinename";
                break;
            case 3:
                strsql = "select * from tblcalsolvers";
                break;
            case 4:
                strsql = "select * from tblcalsolvers where icalnamerefernce = (select icalcvalue from tblcalonlinename where " +
                        "calonlinename = '" + quote(where) + "')";
                break;
            case 5:
                strsql = "select * from tblcalsolvers where calsolvers = '" + quote(where) + "'";
                break;
            case 6:
                strsql = "select * from tbl_unitgroups ";
                break;
            case 7:
                strsql = "select intgroup, fld_txtunitname1 from tbl_unitnames where intgroup =  " +
                        "(select intgroup from tbl_unitgroups where fld_groupname = '" + quote(where) + "')";
                break;
            case 8:
                //to convert to gram elements
                strsql = "select intconvert, fld_txtunitname1 from tbl_unitnames where fld_txtunitname1 = '" + quote(where) + "'";
                break;
            case 9:
                //select all puzzles based on the current loaded solution
                strsql = "select * from tbl_suokudo where isolution = (select isolution from tbl_suokudo order by random() limit 1) order by rownumber ";
                break;
            case 10:
                //select all solutions for the current loaded solution number
                strsql = "select * from tbl_suokudosln where isolution = " + where;
                break;
            case 11:
                //select all puzzles based on the current loaded puzzle starting
                // by usually by a new one random solution that was added
                strsql = "select * from tbl_suokudouser where isolution = " + where;
                break;
            case 12:
                //select the first stored solution
                strsql = "select compnumids,slnnumbers,cnumbers,gametype,elapsedtime from tbl_suokudosln LIMIT 1";
                break;
            case 13:
                //select all settings for backgrounds or colors for the game
                strsql = "select settingname,valuetxt,value1,value2 from tbl_settings order by autoid ";
                break;
            case 14:
                //get all values from where ever passed in
                strsql = "select * from " + tname;
                break;
            case 15:
                //get all values from where ever passed in
                strsql = "select * from " + tname + " " + where;
                break;
            case 16:
                strsql = "select * from " + tname + " " + where;
                break;
            case 17:
                strsql = "select * from " + tname + " " + where;
                break;
            case 18:
                // get db version
                strsql = "select dbversion from tbl_dbversion";
                break;
        }
        return strsql;
    }

    //doubles single quotes so a value stays inside its SQL string literal
    private static String quote(String value) {
        // Doubling each ' keeps the value inside its literal, e.g. O'Neil becomes O''Neil; null is
        // passed back unchanged.
        return value == null ? null : value.replace("'", "''");
    }

}
