/*
 * Holds one page of contribution applications with paging info; each ContributeEntity lists the
 * applicant's works as Work items, each with a type and play url.
 */
package com.welsavia.entity;

import java.util.List;

public class ContributeListEntity {
    public String code;

    public String msg;

    public String currentPage;

    public String totalItems;

    public boolean lastPag;

    public boolean status;

    public List<ContributeEntity> data;

    /**
     * Static nested, so it can be created without a ContributeListEntity instance.
     */
    public static class ContributeEntity {
        public String applyId;
        public String mobile;
        public String avatar;
        public String nickName;
        public String city;
        public String uid;
        public String applyTime;
        public boolean hasAccepted;
        public List<Work> works;
    }

    public static class Work {
        public String type;
        public String playUrl;
    }


}
