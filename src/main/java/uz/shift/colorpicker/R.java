package uz.shift.colorpicker;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int colors = 0x7f0400a3;
        public static final int orientation = 0x7f04019d;
        public static final int selectedColorIndex = 0x7f0401df;

        private attr() {
        }
    }

    public static final class id {
        public static final int horizontal = 0x7f09012b;
        public static final int vertical = 0x7f0902f6;

        private id() {
        }
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a LineColorPicker.
         */
        public static final int[] LineColorPicker = {
                0x7f0400a3, 0x7f04019d,
                0x7f0401df
        };
        /**
         * <p>This symbol is the offset where the {@link uz.shift.colorpicker.R.attr#colors}
         * attribute's value can be found in the {@link #LineColorPicker} array.
         */
        public static final int LineColorPicker_colors = 0;
        /**
         * <p>This symbol is the offset where the {@link uz.shift.colorpicker.R.attr#orientation}
         * attribute's value can be found in the {@link #LineColorPicker} array.
         */
        public static final int LineColorPicker_orientation = 1;
        /**
         * <p>This symbol is the offset where the {@link uz.shift.colorpicker.R.attr#selectedColorIndex}
         * attribute's value can be found in the {@link #LineColorPicker} array.
         */
        public static final int LineColorPicker_selectedColorIndex = 2;

        private styleable() {
        }
    }
}
