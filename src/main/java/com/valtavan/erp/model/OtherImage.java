/*
 * A subclass of CheckImage that adds no fields or methods; it carries the same image data under a
 * separate type.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class OtherImage extends CheckImage implements Serializable {
}
