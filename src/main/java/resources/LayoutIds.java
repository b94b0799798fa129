/*
 * Holds a layout resource identifier as a fixed integer constant.
 */
package resources;

public final class LayoutIds {
    public static final int pickerLayout = 2131558569;
}
