/*
 * Payment request body. Its uid is taken from UserSession.getUser() during field initialization,
 * which happens before the constructor body assigns the other four fields.
 */
package com.welsavia.modules.wallet.entity;

import com.welsavia.common.utils.UserSession;

import java.util.List;

public class PaymentEntity {
        String channel;
        int uid = UserSession.getUser().uid;
        int amount;
        List<Integer> target_ids;
        String target_type;

    public PaymentEntity(String channel, int amount, List<Integer> target_ids, String target_type) {
        this.channel = channel;
        this.amount = amount;
        this.target_ids = target_ids;
        this.target_type = target_type;
    }
}
