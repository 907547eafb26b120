/*
 * Screen-blends an overlay image, given as a resource id, onto the camera frame. The overlay is
 * scaled by amount, and its coordinates are rescaled around the center from the ratio and ratio2
 * values. initShaderHandles fetches the three uniform locations after the program is built, and
 * bindShaderValues uploads the current field values on each draw.
 */
package com.taldedex.camera.cam1998.retrocam.effects;

import android.content.Context;
import android.opengl.GLES20;

import cn.ezandroid.ezfilter.extra.MultiBitmapInputRender;

public class FrameOverlayFilter extends MultiBitmapInputRender {
    /**
     * Multiplies the overlay color before blending: 0 makes the output equal the input image, and
     * 1 applies the full screen blend 1 - (1 - a)(1 - b).
     */
    private float amount = 0.5f;
    private float ratio = 1.0f;
    private float ratio2 = 1.0f;

    private int amountLocation;
    private int ratioLocation;
    private int ratio2Location;

    public FrameOverlayFilter(Context ctx, int resId) {
        super(ctx, new int[]{resId});
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRatio2(float ratio2) {
        this.ratio2 = ratio2;
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();

        amountLocation = GLES20.glGetUniformLocation(mProgramHandle, "amount");
        ratioLocation = GLES20.glGetUniformLocation(mProgramHandle, "ratio");
        ratio2Location = GLES20.glGetUniformLocation(mProgramHandle, "ratio2");
    }

    @Override
    protected void bindShaderValues() {
        super.bindShaderValues();

        // Read by the shader on each draw; setter changes apply only once bindShaderValues() runs again.
        GLES20.glUniform1f(amountLocation, amount);
        GLES20.glUniform1f(ratioLocation, ratio);
        GLES20.glUniform1f(ratio2Location, ratio2);
    }

    /**
     * When ratio2 >= ratio, the overlay's x coordinate is squeezed toward 0.5; otherwise y is. For
     * example, ratio 1 and ratio2 2 map x 0..1 to 0.25..0.75, so only the overlay's middle half is
     * used. The overlay's y is also flipped when sampled.
     */
    @Override
    protected String getFragmentShader() {
        return "precision highp float;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nvarying vec2 textureCoordinate;\nuniform float amount;\nuniform float ratio;\nuniform float ratio2;\nvoid main()\n{\n\tvec2 tex2Coord;\n\t\n\tif (ratio2 >= ratio) {\n\t\ttex2Coord.y = textureCoordinate.y;\n\t\ttex2Coord.x = (textureCoordinate.x - 0.5) * ratio / ratio2 + 0.5;\n\t} else {\n\t\ttex2Coord.x = textureCoordinate.x;\n\t\ttex2Coord.y = (textureCoordinate.y - 0.5) * ratio2 / ratio + 0.5;\n\t}\n\t\n    vec3 textureColor = texture2D(inputImageTexture, textureCoordinate).rgb;\n    vec3 textureColor2 = texture2D(inputImageTexture2, vec2(tex2Coord.x, 1.0 - tex2Coord.y)).rgb * amount;\n    vec3 whiteColor = vec3(1.0);\n    gl_FragColor = vec4(whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor)), 1.0);\n}";
    }
}
