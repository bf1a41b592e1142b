package net.minecraft;

// Stand-in for Minecraft 1.19.4's VillagerProfession.
public record class_3852(class_2960 id, class_5321<class_4158> workstation, class_3414 workSound) {
}
