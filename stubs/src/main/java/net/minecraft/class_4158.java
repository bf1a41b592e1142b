package net.minecraft;

import java.util.Set;

// Stand-in for Minecraft 1.19.4's PointOfInterestType: the block states that make a point of interest.
public record class_4158(Set<class_2680> blockStates, int ticketCount, int searchDistance) {
}
