// Stand-in for the ShiftColorPicker library's OnColorChangedListener (library not served): told the colour a user tapped.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
