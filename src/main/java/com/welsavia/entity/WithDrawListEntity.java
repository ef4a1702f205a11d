/*
 * Paged response holder whose status and lastPage are booleans while the page counters stay
 * strings; each WithDrawEntity in data is a record made only of string fields.
 */
package com.welsavia.entity;

import java.util.List;

public class WithDrawListEntity {

    public String code;
    public String msg;
    public boolean status;
    public String currentPage;
    public String totalItems;
    public boolean lastPage;
    public List<WithDrawEntity> data;

    public static class WithDrawEntity {

        public String acctNo;
        public String amount;
        public String channel;
        public String createTime;
        public String id;
        public String mobile;
        public String srvcDesc;
        public String srvcTime;
        public String status;
        public String uid;
        public String source;
    }
}
