/*
 * Role constants carrying no data; each is identified by its name alone.
 */
package com.valtavan.im.model;

/**
 * 角色
 *
 */
public enum RoleEnum {
    RECEIVE_PERSON, KEY_PERSON, SURVEY_PERSON, MAINTAIN_PERSON, EXCLUSIVE_PERSON, SALE_RECEIVE_PERSON, RENT_RECEIVE_PERSON, SIGN_PERSON, RENT_ENTRUST_PERSON, SALE_ENTRUST_PERSON

}
