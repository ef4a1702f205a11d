/*
 * Carries one address list entity, set at construction and returned unchanged by getAddress.
 */
package com.welsavia.common.event;

import com.welsavia.entity.AddressListEntity;

public class AddressSelectEvent {

    private AddressListEntity address;

    public AddressSelectEvent(AddressListEntity address) {
        this.address = address;
    }

    public AddressListEntity getAddress() {
        return address;
    }
}
