package net.fabricmc.api;

// Stand-in for Fabric Loader's ModInitializer: the "main" entrypoint.
public interface ModInitializer {
    void onInitialize();
}
