/*
 * Pairs a user id with an integer number of reward points.
 */
package com.bramerex.xchange.ReqResData;

public class RewardPointRequest {
    public String user_id;
    public int rewardpoints;
}
