// Plain stand-in for Minecraft's key binding, which no registry serves here.
package net.minecraft;

public class class_304 {
    private final int code;
    private int timesPressed;

    public class_304(String name, class_3675.class_307 type, int code, class_11900 category) { this.code = code; }

    /** True once for each press not yet taken. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    void press(int code) { if (code == this.code) timesPressed++; }

    /** Key binding category. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
