/*
 * Holds one saved address entry with a contact name, mobile number and a default flag.
 */
package com.welsavia.entity;

public class AddressListEntity {
    public String id;
    public String addressId;
    public String name;
    public String mobile;
    public String address;
    public boolean isDefault;

    /**
     * Prints every field for logging; strings sit between quotes, so a null shows as 'null', while
     * isDefault prints unquoted.
     */
    @Override
    public String toString() {
        return "AddressListEntity{" +
                "id='" + id + '\'' +
                ", addressId='" + addressId + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", address='" + address + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
