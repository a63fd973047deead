/*
 * Base type for reward ads; it adds nothing to its parent.
 */
package com.ads.reward;

public abstract class RewardAd extends AdLifecycleListener
{
}
