// Stand-in for the Baidu map SDK class MapPoi: a point of interest tapped on the map (the stand-in map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
