/*
 * Declares the mod's sound events in a deferred register and builds block sound types from them.
 * Each sound event registers under the the_between namespace with its id path as the registry
 * name. The register that takes volume and pitch turns one block name into five event ids and
 * wraps them in a ForgeSoundType.
 */
package com.zenrivo.the_between.server.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.SoundType;
import net.minecraftforge.common.util.ForgeSoundType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "the_between", bus = Mod.EventBusSubscriber.Bus.MOD)
public class TheBetweenSoundEvents {
    /**
     * Must stay above every field that calls register, since static fields initialize top to
     * bottom and register would otherwise find SOUND_EVENTS still null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "the_between");

    /**
     * Gives the id the_between:block.linked_portal.ambient; the other fields follow the same
     * pattern.
     */
    public static final RegistryObject<SoundEvent> LINKED_PORTAL_AMBIENT = register("block.linked_portal.ambient");
    public static final RegistryObject<SoundEvent> LINKED_PORTAL_LINK = register("block.linked_portal.link");
    public static final RegistryObject<SoundEvent> LINKED_PORTAL_OPEN = register("block.linked_portal.open");
    public static final RegistryObject<SoundEvent> LINKED_PORTAL_BEGIN_TELEPORT = register("block.linked_portal.begin_teleport");
    public static final RegistryObject<SoundEvent> LINKED_PORTAL_TELEPORT = register("block.linked_portal.teleport");

    public static final RegistryObject<SoundEvent> KEYSTONE_ENGRAVE = register("block.keystone.engrave");

    private static SoundType register(String name, float volume, float pitch) {
        // For "keystone" this registers block.keystone.break, block.keystone.step,
        // block.keystone.place, block.keystone.hit and block.keystone.fall, in the order
        // ForgeSoundType takes them.
        return new ForgeSoundType(volume, pitch, register("block." + name + ".break"), register("block." + name + ".step"), register("block." + name + ".place"), register("block." + name + ".hit"), register("block." + name + ".fall"));
    }

    /**
     * Plays at unchanged volume and a pitch of 1.35.
     */
    public static final SoundType LINKED_PORTAL = register("linked_portal", 1.0F, 1.35F);
    public static final SoundType KEYSTONE = register("keystone", 1.0F, 1.35F);

    // Registers Sound Events:
    public static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation("the_between", name);
        // The supplier is not run here; the event is created from the id only when the deferred
        // register fills the registry.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(id));
    }
}
