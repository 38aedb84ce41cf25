/*
 * Empty class with no fields; an instance carries only its type.
 */
package com.valtavan.port.model;

public class FabuHouseFinish {
    public FabuHouseFinish() {
    }
}
