/*
 * A serializable set of BaseModel lists, one per nearby facility category: schools by level,
 * hospital, bank, dining, mall, gas station, supermarket, park, factory, disposal facility and
 * high-voltage facility. The lists are public fields with plain getters but no setters, so they
 * are written directly. Any list is null until it is assigned.
 */
package com.valtavan.erp.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MapMetaModel implements Serializable {

    /**
     * An explicit UID replaces the computed one; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 5572171723700210976L;
    public ArrayList<BaseModel> KINDERGARTEN;
    public ArrayList<BaseModel> PRIMARY_SCHOOL;
    public ArrayList<BaseModel> MIDDLE_SCHOOL;
    public ArrayList<BaseModel> JUNIOR_SCHOOL;
    public ArrayList<BaseModel> UNIVERSITY;
    public ArrayList<BaseModel> HOSPITAL;
    public ArrayList<BaseModel> BANK;
    public ArrayList<BaseModel> REPAST;
    public ArrayList<BaseModel> MALL;
    public ArrayList<BaseModel> GAS_STATION;
    public ArrayList<BaseModel> SUPERMARKET;
    public ArrayList<BaseModel> PARK;
    public ArrayList<BaseModel> FACTORY;
    public ArrayList<BaseModel> DISPOSAL_FACILITY;
    public ArrayList<BaseModel> HIGH_VOLTAGE_ELECTRICITY_FACILITY;

    /**
     * Each getter returns the field itself, not a copy, so changes made through the returned list
     * appear in this object.
     */
    public ArrayList<BaseModel> getKINDERGARTEN() {
        return KINDERGARTEN;
    }

    public ArrayList<BaseModel> getPRIMARY_SCHOOL() {
        return PRIMARY_SCHOOL;
    }

    public ArrayList<BaseModel> getMIDDLE_SCHOOL() {
        return MIDDLE_SCHOOL;
    }

    public ArrayList<BaseModel> getJUNIOR_SCHOOL() {
        return JUNIOR_SCHOOL;
    }

    public ArrayList<BaseModel> getUNIVERSITY() {
        return UNIVERSITY;
    }

    public ArrayList<BaseModel> getHOSPITAL() {
        return HOSPITAL;
    }

    public ArrayList<BaseModel> getBANK() {
        return BANK;
    }

    public ArrayList<BaseModel> getREPAST() {
        return REPAST;
    }

    public ArrayList<BaseModel> getMALL() {
        return MALL;
    }

    public ArrayList<BaseModel> getGAS_STATION() {
        return GAS_STATION;
    }

    public ArrayList<BaseModel> getSUPERMARKET() {
        return SUPERMARKET;
    }

    public ArrayList<BaseModel> getPARK() {
        return PARK;
    }

    public ArrayList<BaseModel> getFACTORY() {
        return FACTORY;
    }

    public ArrayList<BaseModel> getDISPOSAL_FACILITY() {
        return DISPOSAL_FACILITY;
    }

    public ArrayList<BaseModel> getHIGH_VOLTAGE_ELECTRICITY_FACILITY() {
        return HIGH_VOLTAGE_ELECTRICITY_FACILITY;
    }

    /**
     * Static, so it is called on the class; it only exposes the serialVersionUID constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
