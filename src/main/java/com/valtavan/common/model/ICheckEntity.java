/*
 * Contract for items whose checked state can be set and read back.
 */
package com.valtavan.common.model;

public interface ICheckEntity {

    void setChecked(boolean isChecked);

    boolean isChecked();

}
