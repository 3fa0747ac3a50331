/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry here serves. Something to
 * put on a map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
