/*
 * Serializable record with read-only id, name, org name, content and date, plus a comment count
 * that can be updated. CommentAdapter reads the name, org name, content and date.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

/**
 * 成交战报或其评论：发布人、所属部门、内容、时间和评论数。
 */
public class ClinchRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String orgName;
    private String content;
    private String date;
    private int commentsCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    /** 评论数，超过 99 显示 99+ */
    public String getFormatCommentsCount() {
        // Caps the count shown: 150 gives 99+, 99 gives 99, and a negative count is printed as it
        // is.
        return commentsCount > 99 ? "99+" : String.valueOf(commentsCount);
    }
}
