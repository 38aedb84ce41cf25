/*
 * Adds a record count, a room-label count and a received-label flag to the generic return result.
 */
package com.valtavan.port.model;

public class PortAllResult<T> extends PortReturnResult<T>{
    public String recordCount;
    public int roomLabelCount;
    public boolean isReceiveLabel;
}
