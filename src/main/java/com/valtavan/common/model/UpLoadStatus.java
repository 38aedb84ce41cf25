package com.valtavan.common.model;

/**
 * States of a submit or upload action.
 */
public enum UpLoadStatus {
    /** 正常状态，可以提交 */
    NORMAL,

    /** 提交中 */
    UPLOADING,

    /** 提交/上传失败 */
    FAIL,

    /** 提交/上传成功 */
    SUCESS
}
