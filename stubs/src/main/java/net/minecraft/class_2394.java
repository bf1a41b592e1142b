package net.minecraft;

// Stand-in for Minecraft 1.19.4's ParticleEffect: a particle type by its id.
public record class_2394(String id) {
}
