/*
 * Serializable description of an available release. DownloadService reads its link and version;
 * the dialog reads its notes and status.
 */
package com.valtavan.autoupdate;

import java.io.Serializable;

public class Update implements Serializable{
	public String clientVersion;
	public int clientVersionNum;
	public int clientSize;
	public String updateContent;
	/**
	 * A value of 2 hides the dialog's cancel button.
	 */
	public int status;
	public String remark;
	public String downloadLink;
	public int isForceUpdate;

	@Override
	public String toString() {
		// Leaves out the download link.
		return "newVersion: "+clientVersion+" , status: "+status+" , updateContent: "+updateContent+",isForce:"+isForceUpdate;
	}
}
