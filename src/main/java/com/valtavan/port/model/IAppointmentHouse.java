/*
 * Implementers report which of three AppointmentHouseType kinds they are through houseType().
 */
package com.valtavan.port.model;

public interface IAppointmentHouse {

    enum AppointmentHouseType {
        RENT_SALE, NEWHOUSE_INNPUT, NEWHOUSE_SELECT

    }

    AppointmentHouseType houseType();
}
