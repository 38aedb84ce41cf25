/*
 * Server description of one patch: its version number, download URL and expected hash.
 */
package com.valtavan.qfangpatch.bean;

import java.io.Serializable;

public class PatchInfo implements Serializable {

    public String patchNumber;

    public String patchFileUrl;

    public String patchRsaMD5;

}
