// Plain stand-in for Minecraft's math helper, which no registry serves here.
package net.minecraft;

public final class class_3532 {
    public static float method_15363(float value, float min, float max) { return Math.clamp(value, min, max); }
    public static double method_15350(double value, double min, double max) { return Math.clamp(value, min, max); }
    public static int method_15340(int value, int min, int max) { return Math.clamp(value, min, max); }
}
