/*
 * A plain holder of house id, house state, room id and status strings; unlike most beans here, it
 * is not Serializable.
 */
package com.valtavan.erp.model;

public class InputRoomNumber {
    public String houseId;

    public String houseState;

    public String roomId;

    public String status;

}
