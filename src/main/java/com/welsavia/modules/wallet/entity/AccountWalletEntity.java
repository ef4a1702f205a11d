/*
 * Response wrapper holding a status string, a message and the balance breakdown.
 */
package com.welsavia.modules.wallet.entity;

public class AccountWalletEntity {
    public String status;
    public String message;
    public AccountWalletInfoEntity results ;


}
