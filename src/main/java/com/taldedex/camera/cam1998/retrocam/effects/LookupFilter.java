/*
 * Maps each camera pixel's color through a lookup image supplied as a resource id, with an
 * adjustable intensity and an optional channel-offset mode. The constructor hands the resource to
 * MultiBitmapInputRender as the second texture. initShaderHandles looks up the intensity and
 * is3DEffect uniforms once the program exists, and bindShaderValues uploads the stored fields on
 * each draw.
 */
package com.taldedex.camera.cam1998.retrocam.effects;

import android.content.Context;
import android.opengl.GLES20;

import cn.ezandroid.ezfilter.extra.MultiBitmapInputRender;

public class LookupFilter extends MultiBitmapInputRender {

    private final String intensityName = "intensity";
    /**
     * Weight of the shader's final mix: 0 keeps the input color, 1 gives the looked-up color, and
     * values between interpolate linearly.
     */
    private float intensity = 1.0f;
    /**
     * When true, red and blue are sampled at coordinates shifted in opposite directions along the
     * line from the center, by an offset that grows toward the edges; green is read unshifted.
     */
    private boolean is3DEffect = false;
    private int intensityLocation;
    private int is3DEffectLocation;

    public LookupFilter(Context ctx, int lut) {
        super(ctx, new int[]{lut});
    }

    /**
     * Stored only; it reaches the shader when bindShaderValues() uploads it.
     */
    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setIs3DEffect(boolean is) {
        is3DEffect = is;
    }

    /**
     * Each channel is clamped to 0.01..0.99. Blue then picks two neighboring tiles of an 8-by-8
     * grid in the lookup image, and red and green pick the spot inside each tile. For example,
     * blue 0.5 gives 0.5 * 63 = 31.5, so tile 31 (column 7, row 3) and tile 32 (column 0, row 4)
     * are sampled and mixed half and half.
     */
    @Override
    protected String getFragmentShader() {
        // Returns GLSL fragment shader source that maps each pixel's color through the lookup
        // image given to the constructor. In doubt, the uniform names must match those read in
        // initShaderHandles().
        return "precision highp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\n\nuniform mediump float intensity;\nuniform int is3DEffect;\n\nconst highp float minLimit = 0.01;\nconst highp float maxLimit = 0.99;\n\nconst highp float size = 8.0;\nconst highp float aa = 1.0 / size;\nconst highp float bb = 0.5 / 1728.0;\n\nvoid main()\n{\n\thighp vec4 textureColor;\n\t\n\tif (is3DEffect == 1) {\n    \thighp vec2 shiftVec = (textureCoordinate - vec2(0.5, 0.5)) / 225.0;\n    \thighp float r = texture2D(inputImageTexture, textureCoordinate - shiftVec).r;\n    \thighp float g = texture2D(inputImageTexture, textureCoordinate).g;\n    \thighp float b = texture2D(inputImageTexture, textureCoordinate + shiftVec).b;\n    \ttextureColor = vec4(r, g, b, 1.0);\n    } else {\n    \ttextureColor = texture2D(inputImageTexture, textureCoordinate);\n    }\n    \n    highp float blueColor = clamp(textureColor.b, minLimit, maxLimit) * (size * + size - 1.0);\n    \n    highp vec2 quad1;\n    quad1.y = floor(floor(blueColor) * aa);\n    quad1.x = floor(blueColor) - (quad1.y * size);\n    \n    highp vec2 quad2;\n    quad2.y = floor(ceil(blueColor) * aa);\n    quad2.x = ceil(blueColor) - (quad2.y * size);\n    \n    highp vec2 texPos1;\n    texPos1.x = (quad1.x * aa) + bb + ((aa - bb * 2.0) * clamp(textureColor.r, minLimit, maxLimit));\n    texPos1.y = (quad1.y * aa) + bb + ((aa - bb * 2.0) * clamp(textureColor.g, minLimit, maxLimit));\n    \n    highp vec2 texPos2;\n    texPos2.x = (quad2.x * aa) + bb + ((aa - bb * 2.0) * clamp(textureColor.r, minLimit, maxLimit));\n    texPos2.y = (quad2.y * aa) + bb + ((aa - bb * 2.0) * clamp(textureColor.g, minLimit, maxLimit));\n    \n    \n    highp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n    highp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n    \n    highp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n    highp vec4 fragColor = vec4(newColor.rgb, textureColor.w);\n    gl_FragColor = mix(textureColor, fragColor, intensity);\n}";
    }

    @Override
    protected void initShaderHandles() {
        super.initShaderHandles();

        intensityLocation = GLES20.glGetUniformLocation(mProgramHandle, intensityName);
        is3DEffectLocation = GLES20.glGetUniformLocation(mProgramHandle, "is3DEffect");
    }

    @Override
    protected void bindShaderValues() {
        super.bindShaderValues();

        GLES20.glUniform1f(intensityLocation, intensity);
        // Sent as an int because the shader tests is3DEffect == 1.
        GLES20.glUniform1i(is3DEffectLocation, is3DEffect ? 1 : 0);
    }
}
