/*
 * Defines a portal structure whose placement depends on a pool string decoded alongside the
 * standard structure settings. For overworld it places at the surface height of the center column;
 * for nether it scans that column for air over a chosen block; for end it generates only where the
 * surface height is below 50 and then picks a random height. Each success returns a stub that
 * passes the same pool to BetweenPortalGenerator together with a random rotation. Any other pool,
 * or a failed search, yields no structure.
 */
package com.zenrivo.the_between.server.level.structures;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.zenrivo.the_between.TheBetween;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class BetweenPortalStructure extends Structure {
    /**
     * The pool is read from the "pool" field; any string decodes, but only overworld, nether and
     * end produce structures.
     */
    public static final Codec<BetweenPortalStructure> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(Structure.m_226567_(instance), Codec.STRING.fieldOf("pool").forGetter(s -> s.poolType)).apply(instance, BetweenPortalStructure::new)
    );

    private final String poolType;

    public BetweenPortalStructure(Structure.StructureSettings settings, String poolType) {
        super(settings);
        this.poolType = poolType;
    }

    @Override
    public Optional<GenerationStub> m_214086_(GenerationContext context) {
        return switch (poolType) {
            case "overworld" -> generateOnSurface(context);
            case "nether" -> generateInNether(context);
            case "end" -> generateInEnd(context);
            default -> Optional.empty();
        };
    }

    /**
     * Uses OCEAN_FLOOR_WG, so under water the piece sits on the seabed.
     */
    private Optional<GenerationStub> generateOnSurface(GenerationContext context) {
        BlockPos center = context.f_226628_().m_151394_(0);
        int y = context.f_226622_().m_223235_(
                center.m_123341_(), center.m_123343_(),
                Heightmap.Types.OCEAN_FLOOR_WG,
                context.f_226629_(),
                context.f_226624_()
        );
        // The origin is one block below the returned height, e.g. a height of 70 gives origin y
        // 69.
        BlockPos pos = new BlockPos(center.m_123341_(), y - 1, center.m_123343_());
        return Optional.of(new GenerationStub(pos, c ->
                BetweenPortalGenerator.addPieces(context.f_226625_(),
                        pos, Rotation.m_221990_(context.f_226626_()), c, context.f_226626_(), this.poolType)));
    }

    private Optional<GenerationStub> generateInNether(GenerationContext context) {
        BlockPos center = context.f_226628_().m_151394_(0);
        NoiseColumn column = context.f_226622_().m_214184_(
                center.m_123341_(), center.m_123343_(),
                context.f_226629_(),
                context.f_226624_()
        );
        // scan downwards for an air block resting on netherrack
        for (int y = 120; y > 20; y--) {
            if (column.m_183556_(y).m_60795_() && column.m_183556_(y - 1).m_60713_(Blocks.f_49991_)) {
                BlockPos pos = new BlockPos(center.m_123341_(), y - 1, center.m_123343_());
                return Optional.of(new GenerationStub(pos, c ->
                        BetweenPortalGenerator.addPieces(context.f_226625_(),
                                pos, Rotation.m_221990_(context.f_226626_()), c, context.f_226626_(), this.poolType)));
            }
        }
        // A column with no match in that range produces no structure here.
        return Optional.empty();
    }

    /**
     * Uses WORLD_SURFACE_WG and generates only where that height is below 50, so columns with no
     * terrain qualify.
     */
    private Optional<GenerationStub> generateInEnd(GenerationContext context) {
        BlockPos center = context.f_226628_().m_151394_(0);
        int y = context.f_226622_().m_223235_(
                center.m_123341_(), center.m_123343_(),
                Heightmap.Types.WORLD_SURFACE_WG,
                context.f_226629_(),
                context.f_226624_()
        );
        if (y < 50) {
            // The drawn height between 30 and 70 is used directly as the origin, without the
            // one-block drop used on the surface and in the nether.
            y = context.f_226626_().m_216339_(30, 70);
            BlockPos pos = new BlockPos(center.m_123341_(), y, center.m_123343_());
            return Optional.of(new GenerationStub(pos, c ->
                    BetweenPortalGenerator.addPieces(context.f_226625_(),
                            pos, Rotation.m_221990_(context.f_226626_()), c, context.f_226626_(), this.poolType)));
        }
        // Columns whose surface height is 50 or more produce nothing.
        return Optional.empty();
    }

    @Override
    public StructureType<?> m_213658_() {
        return TheBetween.BETWEEN_PORTAL_STRUCTURE.get();
    }
}
