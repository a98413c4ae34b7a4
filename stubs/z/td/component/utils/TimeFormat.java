// Part of the stand-in for the z.td component library: the names of the time formats.
package z.td.component.utils;

public enum TimeFormat {
    yyyy_MM_dd_HH_mm_ss
}
