/*
 * Holds two resource identifiers as fixed integer constants.
 */
package resources;

public final class PickerIds {
    public static final int pickerGrid = 2131362495;
    public static final int pickerItem = 2131362496;
}
