// Stand-in for the map SDK's defined regulation data (not in the tree): the regulation a regulation label
// stands for; the labels only hand it on.
package com.sysazo.components.map3.render.manager.definedregulation;

public class NTDefinedRegulationData {
}
