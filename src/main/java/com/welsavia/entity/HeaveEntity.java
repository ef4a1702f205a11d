/*
 * Holds two lists of WelfareEntity, heave and notice; toString prints both through each list's
 * toString.
 */
package com.welsavia.entity;

import java.util.List;

public class HeaveEntity {
    public List<WelfareEntity> heave;
    public List<WelfareEntity> notice;

    @Override
    public String toString() {
        return "HeaveEntity{" +
                "heave=" + heave +
                ", notice=" + notice +
                '}';
    }
}
