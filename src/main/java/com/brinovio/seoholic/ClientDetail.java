package com.brinovio.seoholic;

/**
 * One website of a logged-in client, as the backend lists it and the database keeps it.
 */
public class ClientDetail {

	private long id;
	private String name;
	private String pkgName;
	private String pkgType;
	private String clientName;
	private String downloadUrl;
	private int delete;
	private String date;

	public ClientDetail(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getPkgType() {
		return pkgType;
	}

	public void setPkgType(String pkgType) {
		this.pkgType = pkgType;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isDelete() {
		return delete != 0;
	}

	public void setDelete(int delete) {
		this.delete = delete;
	}

	/**
	 * The date of the client's last data update.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
