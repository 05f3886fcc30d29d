/*
 * Shows the logged-in client's websites in a list with an autocomplete search box, and opens
 * either a detail screen or, for the user name "client1", a Download/Email chooser for the chosen
 * site. The website list is held by the application object, and every path (list tap, autocomplete
 * pick, dialog bundle, email and download) identifies a site by its index in that list. Refresh
 * builds a query, runs ClientDetailGetter, and on fresh data replaces the stored list and rebuilds
 * the whole screen through setUpView. Keywords are fetched by KeyWordLoader while a Util flag is
 * set, and the flag is cleared when loading finishes.
 */
package com.brinovio.seoholic.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.Keyword;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.adapter.WebsiteListAdapter;
import com.brinovio.seoholic.background.ClientDetailGetter;
import com.brinovio.seoholic.background.FileDownloadService;
import com.brinovio.seoholic.background.KeyWordLoader;
import com.brinovio.seoholic.datafetcher.DataFetcher;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is the report activity :
 * class which contains implementation of report view
 *
 */
public class ReportActivity extends BaseActivity {
	
	/**
	 * Dialog id that clientOneData shows and onCreateDialog builds into the Download/Email
	 * chooser.
	 */
	protected static final int CLIENT_1 = 1;
	
	 private static final String TAG = ReportActivity.class.getSimpleName(); // deBug Tag
	 
	 //variable declaration
	 public boolean key = false;
	 private Button refreshButton;
	 private String query;
	 private ListView listData;
	 public WebsiteListAdapter adapter;
	 private TextView userName;
	 private ArrayList<String> websiteNames;
	 private Button btnLogout;
	 
	 //AutoCompleteTextView
	 private AutoCompleteTextView autoView;
	 private ArrayAdapter<String> autoCompleteAdapter;
	 
     /**
      * onClick matches the chosen label against these exact strings, so renaming an entry without
      * changing those comparisons leaves that option doing nothing but the toast.
      */
     final CharSequence[] items = {"Download", "Email"};

     @Override
     public void onCreate(Bundle savedInstanceState) {
    	 // The view is built only for a logged-in user; otherwise no layout is set and no
    	 // listeners are attached.
    	 super.onCreate(savedInstanceState);
    	 	//set up the view only for a logged-in user
    	 if(Util.getUtilObj().isLogin() == true){
    		 setUpView();
    	 }
	    }

	
	@Override
	protected Dialog onCreateDialog(int id, final Bundle bundle) {
		Dialog dialog = null;
	        switch (id) {
	        case CLIENT_1: // This will show the dialog for client1
	            // The bundle comes from clientOneData and must not be null here; the value is an
	            // index into the application's website list.
	            final int websiteId = bundle.getInt("WEBSITE_ID");
	            // The dialog is built on the parent activity, the same host that the rest of the
	            // class casts to TabGroupActivity.
	            AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
	            builder.setTitle("Available Options");
	            builder.setItems(items, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int item) {
	                    if(items[item].equals("Download")){
	                    	downloadFile(websiteId);
	                    }else if(items[item].equals("Email")){
	                    	//for email client
	                    	emailFile(websiteId);
	                    }
	                    // The toast with the chosen label appears after either action, whether or
	                    // not that action succeeded.
	                    Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
	                }
	            });
	            dialog = builder.create();
	            break;
	        default:
	            dialog = super.onCreateDialog(id);
	        }
	        return dialog;
	    }

		/**
	 * Email seo report
	 */
	protected void emailFile(int websiteId) {
		// check if it is connected online or not
		if(getLNApplication().isOnline() == true){
		// Checks run in order: connectivity, then a non-empty report URL, then the format check;
		// both URL failures show the same message.
		if(Util.IsNullOrEmpty(getLNApplication().getWebsiteList().get(websiteId).getDownloadUrl()) == true){
				Toast.makeText(getApplicationContext(), R.string.download_error_report_not_available, Toast.LENGTH_LONG).show();
			}else if(Util.getUtilObj().IsContainAppropriateFormat(getLNApplication().getWebsiteList().get(websiteId).getDownloadUrl()) == false){
				Toast.makeText(getApplicationContext(), R.string.download_error_report_not_available, Toast.LENGTH_LONG).show();
			}else{
				// EmailActivity is opened inside the hosting tab group and receives the site index
				// as "WID" rather than the URL.
				Intent i = new Intent(getParent(), EmailActivity.class);
				TabGroupActivity parentActivity = (TabGroupActivity) getParent();
				i.putExtra("WID", websiteId);
				parentActivity.startChildActivity("EmailActivity", i);
			}
		  }else{//if no internet connection
			  getLNApplication().toastMessage(getString(R.string.internet_connection_error));
		  }
	}

	 /**
	  * Downloads file
	  */
	protected void downloadFile(int websiteId) {
		if(getLNApplication().isOnline() == true){
			if(Util.IsNullOrEmpty(getLNApplication().getWebsiteList().get(websiteId).getDownloadUrl()) == true){
				Toast.makeText(getApplicationContext(), R.string.download_error_report_not_available, Toast.LENGTH_LONG).show();
			}else if(Util.getUtilObj().IsContainAppropriateFormat(getLNApplication().getWebsiteList().get(websiteId).getDownloadUrl()) == false){
				Toast.makeText(getApplicationContext(), R.string.download_error_report_not_available, Toast.LENGTH_LONG).show();
			}else{
				// The actual download is handed to FileDownloadService, which gets only the report
				// URL.
				Intent serviceIntent = new Intent(this, FileDownloadService.class);
				serviceIntent.putExtra("URL", getLNApplication().getWebsiteList().get(websiteId).getDownloadUrl() );
				this.startService(serviceIntent);
				Log.i(TAG, ""+getLNApplication().getWebsiteList().get(websiteId).getDownloadUrl());
			}
		}else{//if no internet connection
			getLNApplication().toastMessage(getString(R.string.internet_connection_error));
		} 
	}

	 /**
	     * When activity redirects to another activity this method call.
	    */
	   @Override
	   protected void onStop() {
	   	// Preferences are saved before stopping, so state changed on this screen survives leaving
	   	// it.
	   	getLNApplication().prefSave();
	        super.onStop();
	   }

		@Override
		public void onBackPressed() {
			finish();
		}

		private void logout(){
			// Clearing the login flag makes the next onCreate skip setUpView.
			Util.getUtilObj().setUserName("");
			Util.getUtilObj().setUserPass("");
			Util.getUtilObj().setLogin(false);
			
			//delete all data on DB
			getLNApplication().destroyDB();
			
			finish();
		}
	/**
	 * setup View
	 */
	private void setUpView() {
    	setContentView(R.layout.report_main);
    	
    	// A new list is created on every setUpView, so a rebuild after refresh does not append
    	// names to the old ones.
    	websiteNames = new ArrayList<String>();
    	autoView = (AutoCompleteTextView)findViewById(R.id.autoCompleteTextView);
    	btnLogout = (Button) findViewById(R.id.btnLogOut);
    	
    	 // getAdapter fills websiteNames, so it must run after the list is created above.
    	 autoCompleteAdapter = getAdapter();
		 autoView.setAdapter(autoCompleteAdapter);
		 // ArrayAdapter's filter reports a non-empty result through onChanged and an empty one
		 // through onInvalidated, so the "Typing mismatch" toast is what appears when nothing
		 // matches.
		 autoCompleteAdapter.registerDataSetObserver(new DataSetObserver() {
			 @Override 
			public void onChanged() {
				super.onChanged();
				Log.d(TAG,"dataset changed");
				if(autoCompleteAdapter.getCount() == 0){
					Toast.makeText(getApplicationContext(), "Not Found :(", Toast.LENGTH_LONG).show();
				}
			}
			 
			 @Override
			public void onInvalidated() {
				super.onInvalidated();
				Toast.makeText(getApplicationContext(), "Typing mismatch :(", Toast.LENGTH_SHORT).show();
			}
			 
		});
		 
		userName = (TextView)findViewById(R.id.textUname);
		userName.setText("Welcome :: "+Util.getUtilObj().getClientName());
		
		refreshButton = (Button)findViewById(R.id.btnRefresh);
        listData = (ListView) findViewById(R.id.list);
        // The list adapter reads its rows from the application object.
        adapter = new WebsiteListAdapter(getApplicationContext(), getLNApplication());
        listData.setAdapter(adapter);
        setClickListner();
        
        //load keyword
        if(!Util.getUtilObj().getUserName().equals("client1")){
        	if(Util.getUtilObj().isLoadkeyword() == true){ // loads keyword for other clients
                loadKeyword();
            }
        	
        }
        
	}
	
	 /**
     * This method to set click listener.
    */
    private void setClickListner() {
    	//For click on items on ListView
		listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The list position is used directly as the website index, which holds only while
            	// the list adapter keeps the application list's order.
            	if(Util.getUtilObj().getUserName().equals("client1")){
            		clientOneData(position);
            	}else{
            		otherClientData(position);
            	}
            }
        });
    	
    	//for load data
    	refreshButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				clickRefresh();
			}
		});
    	
    	autoView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(Util.getUtilObj().getUserName().equals("client1")){
					// A position in the autocomplete refers to the filtered suggestions, so the
					// selected text is mapped back to a list index.
					clientOneData(getIdOfWebSite(parent.getAdapter().getItem(position).toString()));
				}else{
					otherClientData(getIdOfWebSite(parent.getAdapter().getItem(position).toString()));
				}
			}
		});
    	
    	btnLogout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				logout();
			}
		});
	}
    
    /**
     * get id of website
     * @param selected item
     * @return id of selected item
     */
    private int getIdOfWebSite(String readWebsite){
    	Iterator<ClientDetail> iterator = getLNApplication().getWebsiteList().iterator();
    	while(iterator.hasNext()){
    		ClientDetail item = iterator.next();
    		if(item.getName().replace("http://", "").trim().equals(readWebsite))
    		{
    			return getLNApplication().getWebsiteList().indexOf(item);
    		}
    	}
    	return 0;
    }
	
    
    /**
     * This is the clickable event
     * @param position of item selection
     */
	protected void otherClientData(int position) {
		 // Opens DetailActivity as a child of the tab group under the tag "SelectActivity",
		 // passing the user name, the site name as header and the site index.
		 Intent mIntent = new Intent(getParent(), DetailActivity.class);
    	   TabGroupActivity parentActivity = (TabGroupActivity) getParent();
    	   mIntent.putExtra("U_NAME", Util.getUtilObj().getUserName());
    	   mIntent.putExtra("HEADER", getLNApplication().getWebsiteList().get(position).getName());
    	   mIntent.putExtra("WEBSITE_ID", position);
    	   parentActivity.startChildActivity("SelectActivity", mIntent);
	}
	
	/**
	 * This method gives some dialogs to user
	 * @param position : position of item clicked
	 */
	protected void clientOneData(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("WEBSITE_ID", position);
		// Removing the cached dialog forces onCreateDialog to run again with this bundle; without
		// it, the first site's index would stay in the reused dialog.
		removeDialog(CLIENT_1);
	    showDialog(CLIENT_1, bundle);
	}
	
	
    /**
     * This method to click refresh button
    */
    private void clickRefresh() {
    	try {
			// The query is built from the stored credentials and the last update date; if this
			// throws, the error is only printed and query keeps its previous value (null on the
			// first run).
			query = DataFetcher.getClientData().writeJSON(
					Util.getUtilObj().getUserName(),
					Util.getUtilObj().getUserPass(),
					Util.getUtilObj().getDataUpdate());
		} catch (Exception e) {
			e.printStackTrace();
		}
    	if(getLNApplication().isOnline() == true){
    		ClientDetailGetter dataGetter = new ClientDetailGetter(
                    new ClientResponder(),DataFetcher.getClientData());
            // The query string is appended to the service URL and fetched in the background, with
            // results delivered to ClientResponder.
            dataGetter.execute(new String[]{"https://www.seoreports.example/api/client_details/web-service.php?"+query});
    	}else{//if no internet connection
		    getLNApplication().toastMessage(getString(R.string.no_internet_connextion));
	    }
    }
    
    /**
     * Get website name from list and create adapter
     */
    private ArrayAdapter<String> getAdapter(){
    	// One entry is added per ClientDetail, with an empty string for a missing name, so
    	// suggestion strings stay aligned with list indices.
    	ArrayList<ClientDetail> temp = getLNApplication().getWebsiteList();
    	for (ClientDetail clientDetail : temp) {
			if(Util.IsNullOrEmpty(clientDetail.getName()) == false){
				websiteNames.add(clientDetail.getName().replace("http://", ""));
			}else{
				websiteNames.add("");
			}
		}
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_display, websiteNames);
    	return adapter;
    }
    
    /**
     * this method to load keyword of user data
     */
    private void loadKeyword() {
        // The loader receives the current website list and the keyword fetcher; its outcome
        // arrives in KeywordloadResponder.onComplete.
        KeyWordLoader loadKeyword = new KeyWordLoader(
                new KeywordloadResponder(),
                getLNApplication().getWebsiteList(),DataFetcher.getKeywordData(getApplicationContext()));
        loadKeyword.execute(new String[]{"2012"});

    }
	
    // Inner Classes
	/**
     * This Deals with All Download Process after download it shows on the list
    */
    private class ClientResponder implements ClientDetailGetter.DetailResponder {

        /**
         * A new dialog is created in onBegin for each request and dismissed in onComplete.
         */
        private ProgressDialog progressDialog;

        @Override
        public void onBegin() {
            // A spinner that cannot be cancelled covers the screen until the response arrives.
            progressDialog = new ProgressDialog(getParent());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Checking for Update...");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        
        /*
         * After download this method detects the state of data
         * Update Mode/Same Data
         */
        @Override
        public void onComplete(ArrayList<ClientDetail> data) {
        	// On fresh data, the login and keyword flags are set and saved, and setUpView rebuilds
        	// the screen from the new list, which also starts a keyword load for non-"client1"
        	// users.
        	progressDialog.dismiss();
        	if(isUpdated(data) == true) {
        		Util.getUtilObj().setLogin(true);
            	getLNApplication().prefSave();
            	
            	//reload keywords
            	Util.getUtilObj().setLoadkeyword(true);
            	setUpView();
        	}
        }
        // True if Data Upated.
        private boolean isUpdated(ArrayList<ClientDetail> data) {
            // The result is true only for a non-null, non-empty list; null or empty data leaves
            // the stored list untouched and shows the up-to-date message.
            boolean isUpdated = false;
            if (data != null && data.size() > 0) {
                isUpdated = true;
            }
            if (isUpdated) {
                if (data.size() > 0) {
                    isUpdated = true;
                }
                else {
                    isUpdated = false;
                }

                if (isUpdated == true) {
                    // The old websites are removed before the new list is installed, and the
                    // client name and update date come from the first entry; that date is sent in
                    // the next refresh query.
                    getLNApplication().removeWebsite();                    
                    getLNApplication().setWebsiteList(data);
                    getLNApplication().toastMessage("We are updating your data...");
                    Util.getUtilObj().setClientName(data.get(0).getClientName());
                    Util.getUtilObj().setDataUpdate(data.get(0).getDate());
                }
            }
            else {
            	getLNApplication().toastMessage("Your data is upto date...");
            }
            return isUpdated;
        }
    }
    
    /**
     * this is keyword responder
     *
     */
    private class KeywordloadResponder implements
            KeyWordLoader.ProgressResponder {

        private ProgressDialog progressDialog;

        @Override
        public void beginDownload() {
            // A spinner that cannot be cancelled stays up until the keyword load reports
            // completion.
            progressDialog = new ProgressDialog(getParent());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.user_data_loding_msg));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        public void onComplete(final Boolean result,ArrayList<ArrayList<Keyword>> keyword) {
        	// Storing the keywords and clearing the flag before saving keeps later setUpView calls
        	// from loading them again; orientation is then returned to sensor control.
        	progressDialog.dismiss();
        	getLNApplication().setKeyworddetail(keyword);
        	Util.getUtilObj().setLoadkeyword(false);
        	getLNApplication().prefSave();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }
    
    
}
