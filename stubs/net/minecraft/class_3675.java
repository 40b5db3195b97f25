// Plain stand-in for Minecraft's input utilities, which no registry serves here.
package net.minecraft;

public final class class_3675 {
    /** Input type; field_1668 is the keyboard. */
    public enum class_307 { field_1668 }
}
