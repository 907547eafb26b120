/*
 * Composites a second image, given as a resource id, over the camera frame: each output channel is
 * the overlay color plus the frame color times the frame's alpha and the overlay's remaining
 * transparency (1 - overlay alpha). The overlay is sampled with its y coordinate flipped.
 */
package com.taldedex.camera.cam1998.retrocam.effects;

import android.content.Context;

import cn.ezandroid.ezfilter.extra.MultiBitmapInputRender;

public class AlphaBlendFilter extends MultiBitmapInputRender {

    public AlphaBlendFilter(Context ctx, int resId) {
        super(ctx, new int[]{resId});
    }

    @Override
    protected String getFragmentShader() {
        // For example, overlay alpha 1 outputs the overlay alone, and overlay alpha 0 gives its
        // color plus the frame color times frame alpha.
        return "precision highp float;\nuniform sampler2D inputImageTexture;\nuniform sampler2D inputImageTexture2;\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\n    lowp vec4 c1 = texture2D(inputImageTexture, textureCoordinate);\n\t  lowp vec4 c2 = texture2D(inputImageTexture2, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y));\n    \n    lowp vec4 outputColor;\n    \n    outputColor.r = c2.r + c1.r * c1.a * (1.0 - c2.a);\n\n    outputColor.g = c2.g + c1.g * c1.a * (1.0 - c2.a);\n    \n    outputColor.b = c2.b + c1.b * c1.a * (1.0 - c2.a);\n    \n    outputColor.a = c2.a + c1.a * (1.0 - c2.a);\n    \n    gl_FragColor = outputColor;\n}";
    }
}
