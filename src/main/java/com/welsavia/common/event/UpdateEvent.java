/*
 * Carries one address list entity, which is stored at construction and has no getter.
 */
package com.welsavia.common.event;

import com.welsavia.entity.AddressListEntity;

public class UpdateEvent {

    private AddressListEntity address;


    public UpdateEvent(AddressListEntity address) {
        this.address = address;
    }
}
