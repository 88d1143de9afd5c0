/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.opengl.vbo;

/** Handed to every shape; nothing is drawn, so it holds nothing. */
public class VertexBufferObjectManager {
}
