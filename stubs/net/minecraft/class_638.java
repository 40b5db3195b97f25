// Plain stand-in for Minecraft's client world, which no registry serves here.
package net.minecraft;

public class class_638 {}
