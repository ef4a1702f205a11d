/*
 * Carries one address list entity, which is stored at construction and has no getter.
 */
package com.welsavia.common.event;

import com.welsavia.entity.AddressListEntity;

public class ListRefreshEvent {

    private AddressListEntity address;


    public ListRefreshEvent(AddressListEntity address) {
        this.address = address;
    }
}
