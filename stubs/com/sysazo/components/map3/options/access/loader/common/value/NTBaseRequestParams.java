// Stand-in for the map SDK's base of loader request parameters (not in the tree); the
// subclasses carry the fields and equality.
package com.sysazo.components.map3.options.access.loader.common.value;

public abstract class NTBaseRequestParams {
}
