/*
 * Holds the service base address, the script names appended to it, request parameter keys and
 * shared-preference names. The script names are relative, so callers join them to ServiceURL, e.g.
 * ServiceURL + Changepassword_url or ServiceURL + PHOTOLIST_URL plus a query string.
 */
package com.example.soumya.oats;

public class Config {
    //Address of our scripts of the CRUD
    public static final String ServiceURL = "https://backend.example/mobile_app/";
    public static final String Changepassword_url = "changepasswordemp.php";
    public static final String KEY_UPLOAD = "uploadphoto.php";
    public static final String WORKLIST_URL = "worklist.php";
    public static final String PHOTOLIST_URL = "photolist.php";
    public static final String LOGIN_URL = "checkloginemp.php";
    public static final String KEY_User = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_OLD_PASSWORD = "old_pass";
    public static final String KEY_NEW_PASSWORD = "new_pass";
    public static final String KEY_Contact = "mobile";
    /**
     * The only non-final field, so it is one process-wide value that starts as "0" and can be
     * reassigned at runtime.
     */
    public static String contact="0";
    public static final String KEY_Status = "status";
    public static final String SHARED_PREF_NAME = "myloginapp";
    public static final String LOGGEDIN_SHARED_PREF = "false";
    /**
     * The list screens read this key from the SHARED_PREF_NAME preferences to greet the user,
     * falling back to "Not Available".
     */
    public static final String Text_SHARED_PREF = "text";}
