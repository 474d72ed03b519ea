// Stand-in for the Baidu map SDK's MapPoi (the stand-in map shows no base-map places, so none is clicked).
package com.baidu.mapapi.map;

public class MapPoi {
}
