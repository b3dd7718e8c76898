/*
 * Sets up the mod. It declares deferred registers for blocks, block entity types, items, particle
 * types, structure piece types and structure types, and defines each entry as a supplier. The
 * constructor attaches every register to the mod event bus. Forge runs the suppliers only during
 * its registry events, so a RegistryObject can be read with get() only after its registry is
 * filled. Entries that call another entry's get() rely on blocks being registered before items and
 * block entity types. The nested client class places the keystone item in a creative tab and binds
 * the lode particle to its provider.
 */
package com.zenrivo.the_between;

import com.mojang.logging.LogUtils;
import com.zenrivo.the_between.client.particles.LodeParticle;
import com.zenrivo.the_between.server.block.KeystoneBlock;
import com.zenrivo.the_between.server.block.LinkedPortalBlock;
import com.zenrivo.the_between.server.block.entity.LinkedPortalBlockEntity;
import com.zenrivo.the_between.server.level.structures.BetweenPortalGenerator;
import com.zenrivo.the_between.server.level.structures.BetweenPortalStructure;
import com.zenrivo.the_between.server.registry.TheBetweenNetwork;
import com.zenrivo.the_between.server.registry.TheBetweenSoundEvents;

import java.util.function.ToIntFunction;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(TheBetween.MODID)
public class TheBetween {
    public static final String MODID = "the_between";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Each register only collects suppliers; nothing is created until the register is attached to
     * the mod bus in the constructor.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MODID);

    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECE_TYPES = DeferredRegister.create(Registries.f_256786_, MODID);
    public static final DeferredRegister<StructureType<?>> STRUCTURES = DeferredRegister.create(Registries.f_256938_, MODID);

    /**
     * The keystone's light comes from lightEmission(10), so it follows its block state rather than
     * being fixed.
     */
    public static final RegistryObject<Block> KEYSTONE = BLOCKS.register("keystone", () -> new KeystoneBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283846_).m_60999_().m_60913_(12.0F, 1200.0F).m_60953_(lightEmission(10)).m_60918_(TheBetweenSoundEvents.KEYSTONE).m_280658_(NoteBlockInstrument.BASEDRUM)));
    /**
     * Unlike the keystone, the portal's light is a constant 11 for every state.
     */
    public static final RegistryObject<Block> LINKED_PORTAL = BLOCKS.register("linked_portal", () -> new LinkedPortalBlock(BlockBehaviour.Properties.m_284310_().m_60910_().m_60977_().m_60978_(-1.0F).m_60918_(SoundType.f_56744_).m_60953_((state) -> 11).m_60918_(TheBetweenSoundEvents.LINKED_PORTAL).m_278166_(PushReaction.BLOCK)));
    /**
     * The supplier reads LINKED_PORTAL.get(), so this type can only be built after the block
     * registry has run; it ties LinkedPortalBlockEntity to that one block.
     */
    public static final RegistryObject<BlockEntityType<LinkedPortalBlockEntity>> LINKED_PORTAL_BE = BLOCK_ENTITY_TYPES.register("linked_portal", () -> BlockEntityType.Builder.m_155273_(LinkedPortalBlockEntity::new, LINKED_PORTAL.get()).m_58966_(null));

    public static final RegistryObject<Item> KEYSTONE_ITEM = ITEMS.register("keystone", () -> new BlockItem(KEYSTONE.get(), new Item.Properties()));
    public static final RegistryObject<SimpleParticleType> LODE = PARTICLE_TYPES.register("lode", () -> new SimpleParticleType(false));

    public static final RegistryObject<StructurePieceType> BETWEEN_PORTAL = register("between_portal", BetweenPortalGenerator.Piece::new);

    /**
     * The outer lambda is the register's supplier; the inner lambda is the StructureType itself,
     * whose single method hands back the structure's codec.
     */
    public static final RegistryObject<StructureType<BetweenPortalStructure>> BETWEEN_PORTAL_STRUCTURE = STRUCTURES.register("between_portal", () -> () -> BetweenPortalStructure.CODEC);

    /**
     * Attaches each register to the mod bus; a register left out here would never fire, and get()
     * on its entries would fail.
     */
    public TheBetween() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        TheBetweenSoundEvents.SOUND_EVENTS.register(modEventBus);
        PARTICLE_TYPES.register(modEventBus);
        STRUCTURE_PIECE_TYPES.register(modEventBus);
        STRUCTURES.register(modEventBus);

        TheBetweenNetwork.init();

        // Subscribes this instance to the game event bus, which is separate from the mod bus used
        // for registration.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Builds a light function: the given level while the state's boolean property f_61443_ is
     * true, otherwise 0; with lightEmission(10), a state with it true gives 10 and false gives 0.
     */
    private static ToIntFunction<BlockState> lightEmission(int lightValue) {
        return (state) -> state.m_61143_(BlockStateProperties.f_61443_) ? lightValue : 0;
    }

    /**
     * Wraps a piece constructor reference as a StructurePieceType; the supplier returns that same
     * instance each time it is called.
     */
    private static RegistryObject<StructurePieceType> register(String id, StructurePieceType.StructureTemplateType type) {
        return STRUCTURE_PIECE_TYPES.register(id, () -> type);
    }

    /**
     * Listens on the mod bus and only on the physical client, so neither handler runs on a
     * dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void buildCreativeModeTabContents(BuildCreativeModeTabContentsEvent event) {
            // Only one tab is changed; the keystone goes right after the given vanilla item and
            // shows in both that tab and the search tab.
            if (event.getTabKey().equals(CreativeModeTabs.f_256791_))
                event.getEntries().putAfter(Items.f_42790_.m_7968_(), KEYSTONE_ITEM.get().m_7968_(), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        @SubscribeEvent
        public static void registerParticles(RegisterParticleProvidersEvent event) {
            // Gives the lode particle a sprite-set provider so the client can render it from its
            // sprites.
            event.registerSpriteSet(LODE.get(), LodeParticle.Provider::new);
        }
    }
}
