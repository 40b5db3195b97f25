// Plain stand-in for Minecraft's mouse click, which no registry serves here.
package net.minecraft;

/** comp_4798 and comp_4799 are the cursor's x and y; button 0 is the left. */
public record class_11909(double comp_4798, double comp_4799, int button) {
    public int method_74245() { return button; }
}
