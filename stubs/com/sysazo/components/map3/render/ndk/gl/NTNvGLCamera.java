// Stand-in for the map SDK's native GL camera (NTNvGLCamera, a JNI wrapper not in the tree): the
// projection camera of NTNvProjectionCamera as the GL layer sees it.
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public class NTNvGLCamera extends NTNvProjectionCamera {
}
