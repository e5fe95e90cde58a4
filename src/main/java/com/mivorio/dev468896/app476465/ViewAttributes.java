package com.mivorio.dev468896.app476465;

/**
 * Attribute sets the app's custom views read, from res/values/attrs.xml.
 */
final class ViewAttributes {

    private ViewAttributes() {
    }

    static final class Styleable {

        /**
         * AspectRatioImageView's attributes, in the order of their indexes: 0 aspectBase (flags:
         * width 1, height 2), 1 heightRatio, 2 parentView, 3 widthRatio.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
