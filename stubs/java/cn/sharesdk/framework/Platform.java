/*
 * Stand-in for ShareSDK's Platform (not the real SDK): a share target. The stand-in has none.
 */
package cn.sharesdk.framework;

public abstract class Platform {
}
