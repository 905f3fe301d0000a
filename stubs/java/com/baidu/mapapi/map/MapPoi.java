/*
 * Stand-in for the Baidu map SDK's MapPoi (not the real SDK): a tapped map label. The stand-in
 * map draws no labels, so none is ever handed out.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
