/*
 * Builds a color filter matrix from a bit set of effects. Desaturation comes first, then either
 * dimming or a fade, then an optional tint, and each is chained with postConcat so it applies
 * after the step before it.
 */
package com.mivorio.dev468896.app476465;

import android.graphics.Color;
import android.graphics.ColorMatrix;

public final class ColorMatrixFactory {
	private static ColorMatrix dimMatrix() {
		ColorMatrix m = new ColorMatrix();
		m.setScale(0.6f, 0.6f, 0.6f, 1.0f);
		return m;
	}

	private static ColorMatrix fadeMatrix() {
		return new ColorMatrix(new float[] {
			0.4f, 0, 0, 0, 153,
			0, 0.4f, 0, 0, 153,
			0, 0, 0.4f, 0, 153,
			0, 0, 0, 1, 0
		});
	}

	private static ColorMatrix tintMatrix(int color) {
		float r = Color.red(color);
		float g = Color.green(color);
		float b = Color.blue(color);
		Color.alpha(color);
		// Scale by the inverted luminance of the tint color, then shift towards the color
		float scale = 1.0f - (r / 255.0f * 0.2126f + g / 255.0f * 0.7152f + b / 255.0f * 0.0722f);
		// A white tint gives scale 0 and offset 1, which maps every pixel to white; a black tint
		// gives scale 1 and zero offsets, which leaves colors unchanged.
		float offset = 1.0f - 0.5f * scale;
		return new ColorMatrix(new float[] {
			scale, 0, 0, 0, r * offset,
			0, scale, 0, 0, g * offset,
			0, 0, scale, 0, b * offset,
			0, 0, 0, 1, 0
		});
	}

	public static ColorMatrix buildFilter(int flags, int tintColor) {
		boolean grayScale = (flags & 0x01) != 0;
		boolean sepia = (flags & 0x02) != 0;
		boolean desaturate = (flags & 0x04) != 0;
		boolean colorize = (flags & 0x08) != 0;
		ColorMatrix result = new ColorMatrix();
		if (desaturate) {
			result.setSaturation(0);
		}
		// Grayscale wins over sepia when both bits are set, since only one of the two matrices is
		// applied.
		if (grayScale) {
			result.postConcat(dimMatrix());
		} else if (sepia) {
			result.postConcat(fadeMatrix());
		}
		// A transparent tint color skips colorizing even when the flag is set.
		if (colorize && tintColor != Color.TRANSPARENT) {
			result.postConcat(tintMatrix(tintColor));
		}
		return result;
	}

	public static boolean hasTintFlag(int flags) {
		return (flags & 0x08) != 0;
	}
}
