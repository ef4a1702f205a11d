/*
 * Balance breakdown with total, frozen and available amounts, all kept as strings.
 */
package com.welsavia.modules.wallet.entity;

public class AccountWalletInfoEntity {
    public String total;
    public String frozen;
    public String available;
}
