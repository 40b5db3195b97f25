// Plain stand-in for Minecraft's text renderer, which no registry serves here.
package net.minecraft;

public class class_327 {}
