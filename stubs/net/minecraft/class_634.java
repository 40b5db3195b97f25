// Plain stand-in for Minecraft's network handler, which no registry serves here. No server answers:
// each command is printed and kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<String> commands = new ArrayList<>();

    /** Sends a chat command, without its slash. */
    public void method_45730(String command) {
        System.out.println("command sent: /" + command);
        commands.add(command);
    }
}
