package com.brinovio.seoholic;

import com.brinovio.seoholic.rss.RssDetails;

import java.net.URL;
import java.util.ArrayList;

/**
 * Process-wide holder for session values such as login state, client, user credentials, current
 * site URL and RSS details, reached through getUtilObj.
 */
public class Util {

	public static int ANTI_MAIL_CODE = 900;

	private static Util instance = null;
	private URL webSiteUrl;

	private String clientName;
	private String userName;
	private String userPass;
	private String dataUpdate;

	private boolean login;
	private boolean loadkeyword;
	/**
	 * These two flags start true; login and loadkeyword start false.
	 */
	private boolean websiteFlag = true;
	private boolean loadWebAgain = true;

	private ArrayList<RssDetails> restDetails;

	private Util() {
	}

	/**
	 * Creates the single instance on first call and returns that same object afterwards; the
	 * private constructor keeps other code from making more.
	 */
	public static Util getUtilObj() {
		if (instance == null) {
			instance = new Util();
		}
		return instance;
	}

	/**
	 * @return the dataUpdate
	 */
	public String getDataUpdate() {
		return dataUpdate;
	}

	/**
	 * @param dataUpdate
	 *            the dataUpdate to set
	 */
	public void setDataUpdate(String dataUpdate) {
		this.dataUpdate = dataUpdate;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the userPass
	 */
	public String getUserPass() {
		return userPass;
	}

	/**
	 * @param userPass
	 *            the userPass to set
	 */
	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}

	/**
	 * @return the clientName
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * @param clientName
	 *            the clientName to set
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	/**
	 * @return the login
	 */
	public boolean isLogin() {
		return login;
	}

	/**
	 * @param login
	 *            the login to set
	 */
	public void setLogin(boolean login) {
		this.login = login;
	}

	/**
	 * @return the loadkeyword
	 */
	public boolean isLoadkeyword() {
		return loadkeyword;
	}

	/**
	 * @param loadkeyword
	 *            the loadkeyword to set
	 */
	public void setLoadkeyword(boolean loadkeyword) {
		this.loadkeyword = loadkeyword;
	}

	/**
	 * @return the websiteFlag
	 */
	public boolean isWebsiteFlag() {
		return websiteFlag;
	}

	/**
	 * @param websiteFlag
	 *            the websiteFlag to set
	 */
	public void setWebsiteFlag(boolean websiteFlag) {
		this.websiteFlag = websiteFlag;
	}

	/**
	 * 
	 * @param stringVar
	 * @return -returns boolean ,Checks if String is NULL or Empty
	 */
	public static boolean IsNullOrEmpty(String stringVar) {
		// Only null and "" count as empty; a string of spaces returns false.
		return (stringVar == null || stringVar.length() == 0);
	}

	public URL getWebSiteUrl() {
		return webSiteUrl;
	}

	public void setWebSiteUrl(URL webSiteUrl) {
		this.webSiteUrl = webSiteUrl;
	}

	/**
	 * Substring match anywhere in name, not only at the end: "report.pdf.zip" returns true, ""
	 * returns false, and null throws NullPointerException.
	 */
	public boolean IsContainAppropriateFormat(String name) {
		boolean found = true;
		String[] format = { "xlsx", "xls", "docx", "doc", "pdf", "csv" };
		for (int i = 0; i < format.length; i++) {
			if (name.contains(format[i])) {
				found = true;
				break;
			} else
				found = false;
		}
		return found;
	}

	public boolean isLoadWebAgain() {
		return loadWebAgain;
	}

	public void setLoadWebAgain(boolean loadWebAgain) {
		this.loadWebAgain = loadWebAgain;
	}

	public static String IsRightWrong(boolean condition) {
		return condition ? "Right" : "Wrong";
	}

	public ArrayList<RssDetails> getRestDetails() {
		return restDetails;
	}

	public void setRestDetails(ArrayList<RssDetails> restDetails) {
		this.restDetails = restDetails;
	}
}
