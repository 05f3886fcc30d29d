/*
 * Keeps app-wide state for the process: on start it copies the saved login from shared preferences
 * into the shared Util object and, if logged in, rebuilds the website list from the database and
 * then each website's keyword list from a serialized file. Screens read and replace this cached
 * state through the getters and setters, and setting the website list also writes every entry to
 * the database. prefSave writes the Util login fields back under the same keys checkAuthentication
 * reads. Each database helper opens the adapter, does one operation and closes it.
 */
package com.brinovio.seoholic;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.brinovio.seoholic.dbhelper.LNDBAdapter;
import com.brinovio.seoholic.rss.RssDetails;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class LNApplication extends Application {
    private static final String TAG = LNApplication.class.getSimpleName();
    
    /**
     * Base request addresses; the first two end with a query mark so callers append parameters
     * directly.
     */
    public static final String CLIENT_DETAIL = "http://www.api-host.example/api/client_details/web-service.php?";
    public static final String CLIENT_KEYWORD_DETAIL = "http://www.seo-host.example/client_details/web-service.php?";
    public static final String CLIENT_DOWNLOAD = "http://www.seo-host.example/client_details/client_files/admin/";
    
    private LNDBAdapter adapter;
    private ArrayList<ClientDetail> websiteList;
    /**
     * One inner list per website whose keyword file was read, kept in the order of websiteList.
     */
    private ArrayList<ArrayList<Keyword>> keyworddetail ;
    private ArrayList<RssDetails> rssList;
    private int spinnerPos;
    private boolean interrupted;
    
    
    
    
    //Preference parameters
    public static final String PREF_NAME = "preffile";
    /**
     * prefSave writes and checkAuthentication reads this same set of keys, so renaming one stops a
     * saved session from being restored.
     */
    public static final String LOGIN_KEY = "loginkey";
    public static final String LOGIN_NAME = "loginname";
    public static final String LOGIN_CLIENT_NAME = "username";
    public static final String LOGIN_PASS = "loginpass";
    public static final String LOAD_DATE = "loaddate";
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // The adapter must exist before loadWebsites and the other database helpers use it.
        adapter = new LNDBAdapter(getApplicationContext());
        
        // Util's login fields have to be filled here before the isLogin check below reads them.
        checkAuthentication();
        
        // websiteList being null means nothing is loaded yet in this process; loadWebsites must
        // run first because loadKeyWords iterates the list it builds.
        if(Util.getUtilObj().isLogin() && websiteList == null){
            loadWebsites();
            loadKeyWords();
        }
    }
    
    private void checkAuthentication(){
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        boolean isLogin = preferences.getBoolean(LOGIN_KEY, false);
        String uName = preferences.getString(LOGIN_NAME, "");
        String uPass = preferences.getString(LOGIN_PASS, "");
        // If decryption throws, uPass keeps the stored string unchanged, which is empty when
        // nothing was saved; on success every NUL character is removed from the decoded text.
        try {
            // prefSave keeps the password encrypted
            uPass = new String(new MCrypt().decrypt(uPass), "UTF-8").replace("\0", "");
        } catch (Exception e) {
            // none saved
        }
        // Missing keys fall back to empty strings, and the login flag above falls back to false.
        String cName = preferences.getString(LOGIN_CLIENT_NAME, "");
        String cLoad = preferences.getString(LOAD_DATE, "");
        Util.getUtilObj().setClientName(cName);
        Util.getUtilObj().setDataUpdate(cLoad);
        Util.getUtilObj().setLogin(isLogin);
        Util.getUtilObj().setUserName(uName);
        Util.getUtilObj().setUserPass(uPass);
    }
    
    public ArrayList<ClientDetail> getWebsiteList() {    
        return websiteList;
    }
    /**
     * Replacing the list also inserts each entry into the database through addWebsite, so a null
     * list throws there.
     */
    public void setWebsiteList(ArrayList<ClientDetail> websiteList) {
        this.websiteList = websiteList;
        Log.i(TAG, "data is about to be inserted...");
        addWebsite();
    }    
    
    public ArrayList<ArrayList<Keyword>> getKeyworddetail() {
        return keyworddetail;
    }

    public void setKeyworddetail(ArrayList<ArrayList<Keyword>> keyworddetail) {
        this.keyworddetail = keyworddetail;
    }

    
    public boolean isOnline(){
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Online only when an active network exists and it is both available and connected; no
        // active network counts as offline.
        if (conMgr.getActiveNetworkInfo() != null
        && conMgr.getActiveNetworkInfo().isAvailable()
        && conMgr.getActiveNetworkInfo().isConnected()) {
        return true;
        } else {
        System.out.println("Internet Connection Not Present");
        return false;
        }
    }
    
    public void addWebsite(){
        // The adapter stays open for the whole loop and is closed once all entries are added.
        adapter.open();
        ArrayList<ClientDetail> temp = getWebsiteList();
        Iterator<ClientDetail> c = temp.iterator();
        while(c.hasNext()){
            ClientDetail detail = c.next();
            adapter.addWebsite(detail);
        }
        adapter.close(); 
        Log.i(TAG, "data inserted...");
    }
    @Deprecated
    private void addKeywordDetails(){
        adapter.open();
        ArrayList<ArrayList<Keyword>> tempmain = getKeyworddetail();
        Iterator<ArrayList<Keyword>> it = tempmain.iterator();
        while(it.hasNext()){
            ArrayList<Keyword> temp = it.next();
            if(temp.size() >0){
                Iterator<Keyword> k = temp.iterator();
                while(k.hasNext()){
                    Keyword keyword = k.next();
                    adapter.addKeywordDetail(keyword); 
                    Log.d(TAG, "Keyword is insetted...");
                }
            }            
        }
        adapter.close();
    }
    
    private void loadWebsites(){
        websiteList = new ArrayList<ClientDetail>();
        adapter.open();
        Cursor cursor = adapter.getWebSites();
        // Moving to the first row before the count check lets the do-while read that row; with
        // zero rows the list stays empty rather than null.
        cursor.moveToFirst();
        
        if(cursor.getCount()>0){
            do{
                long id = cursor.getLong(cursor.getColumnIndex("_wid"));
                String wName = cursor.getString(cursor.getColumnIndex("_wname"));
                String pName = cursor.getString(cursor.getColumnIndex("_wpack"));
                String dLink = cursor.getString(cursor.getColumnIndex("_wrdownload"));
                int delete = cursor.getInt(cursor.getColumnIndex("_wdelete"));
                
                // The client name comes from the Util login state, not from the database row.
                ClientDetail d = new ClientDetail(wName);
                d.setId(id);
                d.setPkgName(pName);
                d.setClientName(Util.getUtilObj().getClientName());
                d.setDownloadUrl(dLink);
                d.setDelete(delete);
                websiteList.add(d);
            }while(cursor.moveToNext());
        }
        cursor.close();
        adapter.close();
    }
    
    @SuppressWarnings("unchecked")
    private void loadKeyWords(){
        ArrayList<ArrayList<Keyword>> k_temp = new ArrayList<ArrayList<Keyword>>();
        ArrayList<ClientDetail> temp = getWebsiteList();
        Iterator<ClientDetail> c = temp.iterator();
        
        while(c.hasNext()){            
            ClientDetail detail = c.next();
            // Each website's keywords sit in a private file named from its id, so id 7 reads
            // list_7.ser.
            String filename = "list_"+detail.getId()+".ser";
            try {
                FileInputStream fis = openFileInput(filename);
                ObjectInputStream in = new ObjectInputStream(fis);
                Object object = in.readObject();                
                k_temp.add((ArrayList<Keyword>)object);
                in.close();               
            }
            catch(IOException ioe){
               ioe.printStackTrace();
            }catch(ClassNotFoundException cnf){
            cnf.printStackTrace();
            }        
        }        
        setKeyworddetail(k_temp);
    }
    
    public void removeWebsite(){
        adapter.open();
        adapter.deleteWebsite();
        adapter.close();
    }
    
    public void toastMessage(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show(); 
    }
    
    public void toastMessageShort(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show(); 
    }
    
    public void destroyDB(){
        adapter.open();
        adapter.destroyData();
        adapter.close();
    }

    public ArrayList<RssDetails> getRssList() {
        return rssList;
    }

    public void setRssList(ArrayList<RssDetails> rssList) {
        this.rssList = rssList;
    }
    
    /**
     * spinnerPos and interrupted live only in memory; prefSave does not store them, so they reset
     * when the process restarts.
     */
    public void setSpinnerPos(int i){
        spinnerPos = i;
    }
    
    public int getSpinnerPos(){
        return spinnerPos;
    }
    
    public void prefSave(){
        SharedPreferences saveSession = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = saveSession.edit();
        editor.putBoolean(LOGIN_KEY, Util.getUtilObj().isLogin());
        editor.putString(LOGIN_NAME, Util.getUtilObj().getUserName());
        // An empty password is written first so that, if encryption throws, the saved value is
        // blank rather than the previous one.
        editor.putString(LOGIN_PASS, "");
        try {
            // Stored as hex text, which checkAuthentication later hands back to decrypt.
            editor.putString(LOGIN_PASS, MCrypt.bytesToHex(new MCrypt().encrypt(Util.getUtilObj().getUserPass())));
        } catch (Exception e) {
            // no password to keep
        }
        editor.putString(LOGIN_CLIENT_NAME, Util.getUtilObj().getClientName());
        editor.putString(LOAD_DATE, Util.getUtilObj().getDataUpdate());
        // commit writes the preferences synchronously; its success flag is ignored here.
        editor.commit();
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }
}
