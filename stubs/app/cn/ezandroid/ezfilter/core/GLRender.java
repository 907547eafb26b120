/*
 * Stand-in for EZFilter's render base class (cn.ezandroid.ezfilter.core.GLRender). EZFilter is not
 * served and its renders draw with OpenGL ES. Here a render is plain bookkeeping: the shader hooks
 * exist for subclasses to override, but this stand-in never calls them (no GL context on the JVM).
 */
package cn.ezandroid.ezfilter.core;

public class GLRender {

    /** The GL program of this render; set by the GL side, which this stand-in doesn't have. */
    protected int mProgramHandle;

    private boolean mDestroyed;

    public GLRender() {
    }

    /** GLSL source of the fragment shader; the default passes the input texture through. */
    protected String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                + "}";
    }

    /** Looks up the shader's handles after the program is linked. */
    protected void initShaderHandles() {
    }

    /** Uploads the shader's values before each draw. */
    protected void bindShaderValues() {
    }

    /** Releases the render; a destroyed render is not drawn again. */
    public void destroy() {
        mDestroyed = true;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }
}
