/*
 * Mutable key and value String pair, both set by the constructor.
 */
package com.valtavan.port.model;

public class MyData {

    public String key;
    public String value;

    public MyData(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
