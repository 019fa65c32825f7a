// Stand-in for the map SDK's geodetic datum enum (com.sysazo.components.common, not in the tree).
package com.sysazo.components.common.location;

public enum NTDatum { WGS84, TOKYO }
