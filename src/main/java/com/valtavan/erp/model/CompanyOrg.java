/*
 * An organisation node whose name is its display name; children nests further CompanyOrg nodes to
 * form a tree. Unlike most beans here, it is not Serializable.
 */
package com.valtavan.erp.model;

import com.valtavan.callback.IDisplay;

import java.util.List;

public class CompanyOrg implements IDisplay {
    public String id;
    public String name;

    @Override
    public String getDisplayName() {
        return name;
    }

    public List<CompanyOrg> children;
}
