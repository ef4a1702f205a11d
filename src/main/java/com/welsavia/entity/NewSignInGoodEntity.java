/*
 * Holds one SignInGoodEntity under banner plus a list of others.
 */
package com.welsavia.entity;

import java.util.List;

public class NewSignInGoodEntity {
    public SignInGoodEntity banner;
    public List<SignInGoodEntity> commoditys;
}
