// Plain stand-in for Fabric Loader's client entrypoint type, which no registry serves here.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
